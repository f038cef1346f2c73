/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's registration: departments, doctors, schedules, appointments and their payment.
 * Branches, sections and doctors come from seed-register.json; a doctor's numbered slots are his
 * periods on the days he works, and a slot's numbers left are its numbers less the booked (not
 * cancelled) appointments on it. Appointments are kept per user and patient, each with an order
 * when it has a fee to pay; paying goes through the billing stand-ins, so orders stay unpaid.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.State.Card;
import stubs.server.State.Patient;
import stubs.server.State.User;

/**
 * Answers registration API codes through api(), which returns null for any code it does not
 * handle, and serves two HTML pages through http(), which returns false for other paths. The
 * hospital data is read from the seed once, while appointments live only in an in-memory map keyed
 * by ids from state.newId(), so they last only as long as the server runs. A slot is named
 * doctorCode-yyyyMMdd-periodIndex by slotId(), handed out by slots() and parsed back by add(). A
 * doctor works on a day when its distance in days from today is in his days list, so the seeded
 * schedule moves with the current date. Cancelling sets clinicState to 2, which frees the slot's
 * number, and only an appointment that is no longer in state 1 may be deleted.
 */
class RegisterArea extends Area {

    static class Appointment {
        int id, userId, patientId, regType, clinicState = 1, mustPay;
        String hospitalCode, sectionCode, doctorCode, sequenceNum, date, begin, end;
        String cardType, cardNo, payState, orderNo, payFee, serialNo;
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String PAY_PAGE = "/alipay/wappay";

    private final JsonObject hospitals = seed("seed-register.json").getAsJsonObject("hospitals");
    private final Map<Integer, Appointment> appointments = new LinkedHashMap<>();

    RegisterArea(HealthServer server) {
        super(server);
    }

    @Override
    JsonObject api(String apiCode, JSONObject p, String token) {
        switch (apiCode) {
            case "app.baseHospitalInfo.getContentByHospitalCode": {
                // Only the registration notices; other texts are other areas' to answer.
                String code = p.getString("hospitalCode"), type = p.getString("contentType");
                JsonObject notices = code != null && hospitals.has(code) ? data(code, "notices") : null;
                if (notices == null || type == null || !notices.has(type)) return null;
                JsonObject o = new JsonObject();
                o.add("content", notices.get(type));
                return HealthServer.ok(o);
            }
            case "app.baseHospitalInfo.getHospitalBranchByHospitalCode":
                return HealthServer.ok(list(p.getString("hospitalCode"), "branches"));
            case "app.baseHospitalInfo.getSection": {
                JsonArray out = new JsonArray();
                String branch = p.getString("hospitalBranchCode");
                for (JsonElement e : list(p.getString("hospitalCode"), "sections")) {
                    JsonObject s = e.getAsJsonObject();
                    if (HealthServer.empty(branch) || branch.equals(s.get("branch").getAsString())) out.add(s);
                }
                return HealthServer.ok(out);
            }
            case "web.appointInfo.selDoctorListBySectionCodeNoDate":
                return HealthServer.ok(sectionDoctors(p));
            case "web.appointInfo.selDoctorListBySectionCode": {
                JsonArray out = new JsonArray();
                for (JsonObject d : doctors(p)) out.add(doctorJson(d));
                return HealthServer.ok(out);
            }
            case "app.appointment.selDoctorListBySectionCodeTime":
                return HealthServer.ok(doctorDays(p));
            case "app.appointment.selSheduleListByDoctorCodeTime":
                return HealthServer.ok(slots(p));
            case "app.tAppointment.selDoctorCode":
                return HealthServer.ok(evaluations(p.getString("doctorCode"), p.getString("page"), p.getString("limit")));
            case "web.appointInfo.addAppointment":
                return add(server.user(token), p);
            case "app.appointment.list":
                return HealthServer.ok(appointmentList(server.user(token), p));
            case "app.appointment.detail":
                return HealthServer.ok(detailJson(mine(server.user(token), p.getString("id"))));
            case "web.appointInfo.cancelAppointment": {
                Appointment a = mine(server.user(token), p.getString("appointmentId"));
                if (a.clinicState != 1) throw HealthServer.fail("该预约已不能取消");
                a.clinicState = 2;
                if ("2".equals(a.payState)) a.payState = "3";
                return HealthServer.ok(null);
            }
            case "app.appointment.delete": {
                Appointment a = mine(server.user(token), p.getString("id"));
                if (a.clinicState == 1) throw HealthServer.fail("请先取消预约再删除");
                appointments.remove(a.id);
                return HealthServer.ok(null);
            }
            case "web.pay.alipayWapPay":
                return alipayForm(p.getString("orderNo"));
            case "web.pay.wechatChargeByOrderNo": {
                Appointment a = payable(p.getString("orderNo"));
                return a == null ? null : HealthServer.ok(weChatPayRequest(a.orderNo, a.payFee));
            }
            default:
                return null;
        }
    }

    /**
     * The booking's success page, for the hospital asked for, and the page the Alipay form posts
     * to: the stand-in has no Alipay behind it, so nothing is paid.
     */
    @Override
    boolean http(HttpExchange ex, String path, byte[] body) throws IOException {
        String page;
        if (path.endsWith("/jsp/microweb-2/ios/reg_success.jsp")) {
            String name = state.hospitalName(HealthServer.form(ex, body).get("hospitalCode"));
            page = "<h3>预约成功</h3><p>" + name + "：请按预约时段到医院就诊，如需取消请在“我的预约”中操作。</p>";
        } else if (path.equals(PAY_PAGE)) {
            page = "<p>支付宝不可用，订单未支付</p>";
        } else {
            return false;
        }
        page = "<html><body>" + page + "</body></html>";
        HealthServer.send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    // ---------------------------------------------------------------- hospitals and doctors

    /** A list of the hospital's registration data; empty for a hospital that has none. */
    private JsonArray list(String hospitalCode, String key) {
        JsonObject h = hospitalData(hospitalCode);
        return h != null && h.has(key) ? h.getAsJsonArray(key) : new JsonArray();
    }

    private JsonObject data(String hospitalCode, String key) {
        JsonObject h = hospitalData(hospitalCode);
        return h != null && h.has(key) ? h.getAsJsonObject(key) : null;
    }

    private JsonObject hospitalData(String hospitalCode) {
        server.hospital(hospitalCode);
        return hospitals.has(hospitalCode) ? hospitals.getAsJsonObject(hospitalCode) : null;
    }

    /** A value (branch, text) of the hospital's section, or null for a section it hasn't. */
    private String section(String hospitalCode, String sectionCode, String key) {
        for (JsonElement e : list(hospitalCode, "sections")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(sectionCode)) return e.getAsJsonObject().get(key).getAsString();
        }
        return null;
    }

    /** The doctors of the section asked for, in the branch when one is given, or the one doctor asked for. */
    private List<JsonObject> doctors(JSONObject p) {
        String code = p.getString("hospitalCode"), section = p.getString("sectionCode");
        String branch = p.getString("hospitalBranchCode"), doctor = p.getString("doctorCode");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(code, "doctors")) {
            JsonObject d = e.getAsJsonObject();
            String s = d.get("sectionCode").getAsString();
            if (!s.equals(section) || !HealthServer.empty(branch) && !branch.equals(section(code, s, "branch"))) continue;
            if (HealthServer.empty(doctor) || doctor.equals(d.get("doctorCode").getAsString())) out.add(d);
        }
        return out;
    }

    private JsonObject doctorByCode(String hospitalCode, String doctorCode) {
        for (JsonElement e : list(hospitalCode, "doctors")) {
            if (e.getAsJsonObject().get("doctorCode").getAsString().equals(doctorCode)) return e.getAsJsonObject();
        }
        throw HealthServer.fail("医生不存在");
    }

    private static JsonObject doctorJson(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"doctorCode", "doctorName", "sectionCode", "isSpecialist", "technicalTitle", "introduction"}) {
            o.add(k, d.get(k));
        }
        o.addProperty("goodAt", d.get("introduction").getAsString());
        o.addProperty("pictureUrl", "");
        o.addProperty("fee", money(fee(d)));
        return o;
    }

    private static double fee(JsonObject d) {
        return d.get("ghFee").getAsDouble() + d.get("zlFee").getAsDouble();
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    private static boolean works(JsonObject d, LocalDate day) {
        long offset = day.toEpochDay() - LocalDate.now().toEpochDay();
        for (JsonElement e : d.getAsJsonArray("days")) if (e.getAsLong() == offset) return true;
        return false;
    }

    /** Numbers left of the doctor's slots on the day, together. */
    private int left(String hospitalCode, JsonObject d, LocalDate day) {
        int left = 0;
        JsonArray periods = d.getAsJsonArray("periods");
        for (int i = 0; i < periods.size(); i++) left += left(hospitalCode, d, day, i);
        return left;
    }

    /** Numbers of one slot less its booked, not cancelled appointments. */
    private int left(String hospitalCode, JsonObject d, LocalDate day, int period) {
        String slot = slotId(d, day, period);
        int taken = 0;
        for (Appointment a : appointments.values()) {
            if (a.clinicState == 1 && a.hospitalCode.equals(hospitalCode) && a.sequenceNum.equals(slot)) taken++;
        }
        return d.getAsJsonArray("periods").get(period).getAsJsonArray().get(2).getAsInt() - taken;
    }

    private static String slotId(JsonObject d, LocalDate day, int period) {
        return d.get("doctorCode").getAsString() + "-" + day.format(DAY) + "-" + period;
    }

    /** Doctors of the section; for same-day registration (registType 1) those on duty today, with today's numbers. */
    private JsonArray sectionDoctors(JSONObject p) {
        boolean today = "1".equals(p.getString("registType"));
        JsonArray out = new JsonArray();
        for (JsonObject d : doctors(p)) {
            if (today && !works(d, LocalDate.now())) continue;
            JsonObject o = doctorJson(d);
            if (today) {
                int left = left(p.getString("hospitalCode"), d, LocalDate.now());
                o.addProperty("remainNum", String.valueOf(left));
                o.addProperty("isFull", String.valueOf(left == 0));
            }
            out.add(o);
        }
        return out;
    }

    /** One entry per doctor and day he works between beginDate and endDate, full when no number is left. */
    private JsonArray doctorDays(JSONObject p) {
        JsonArray out = new JsonArray();
        LocalDate end = date(p.getString("endDate"));
        for (LocalDate day = date(p.getString("beginDate")); !day.isAfter(end); day = day.plusDays(1)) {
            for (JsonObject d : doctors(p)) {
                if (!works(d, day)) continue;
                JsonObject o = doctorJson(d);
                o.addProperty("sourceDate", day.toString());
                o.addProperty("isFull", String.valueOf(left(p.getString("hospitalCode"), d, day) == 0));
                o.addProperty("hospitalBranchCode", section(p.getString("hospitalCode"), d.get("sectionCode").getAsString(), "branch"));
                out.add(o);
            }
        }
        return out;
    }

    /** The doctor's numbered slots between the dates, morning ("am"), afternoon ("pm") or all. */
    private JsonArray slots(JSONObject p) {
        String code = p.getString("hospitalCode"), half = p.getString("amOrPm");
        JsonObject d = doctorByCode(code, p.getString("doctorCode"));
        JsonArray out = new JsonArray();
        LocalDate end = date(p.getString("endDate"));
        for (LocalDate day = date(p.getString("beginDate")); !day.isAfter(end); day = day.plusDays(1)) {
            if (!works(d, day)) continue;
            JsonArray periods = d.getAsJsonArray("periods");
            for (int i = 0; i < periods.size(); i++) {
                String begin = periods.get(i).getAsJsonArray().get(0).getAsString();
                boolean morning = begin.compareTo("12:00") < 0;
                if ("am".equals(half) && !morning || "pm".equals(half) && morning) continue;
                JsonObject o = new JsonObject();
                o.addProperty("sourceDate", day.toString());
                o.addProperty("beginTime", begin);
                o.addProperty("endTime", periods.get(i).getAsJsonArray().get(1).getAsString());
                o.addProperty("remainNum", left(code, d, day, i));
                o.addProperty("sourceIdNum", slotId(d, day, i));
                o.add("ghFee", d.get("ghFee"));
                o.add("zlFee", d.get("zlFee"));
                o.addProperty("otherFee", 0);
                o.addProperty("totalFee", fee(d));
                out.add(o);
            }
        }
        return out;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim().substring(0, 10));
        } catch (Exception e) {
            throw HealthServer.fail("日期错误");
        }
    }

    /** The doctor's evaluations, a page of them, each carrying the average score and the count. */
    private JsonArray evaluations(String doctorCode, String page, String limit) {
        JsonArray all = new JsonArray();
        for (Map.Entry<String, JsonElement> h : hospitals.entrySet()) {
            for (JsonElement e : h.getValue().getAsJsonObject().getAsJsonArray("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("doctorCode").getAsString().equals(doctorCode) && d.has("evaluations")) all = d.getAsJsonArray("evaluations");
            }
        }
        double sum = 0;
        for (JsonElement e : all) sum += e.getAsJsonObject().get("judgeStore").getAsInt();
        JsonArray out = new JsonArray();
        for (int i : page(all.size(), page, limit)) {
            JsonObject o = all.get(i).getAsJsonObject().deepCopy();
            o.addProperty("judgeId", i + 1);
            o.addProperty("avgScore", String.format("%.1f", sum / all.size()));
            o.addProperty("judgeCount", String.valueOf(all.size()));
            out.add(o);
        }
        return out;
    }

    /** The indexes of one page (1-based, limit rows), or all of them when no page is asked for. */
    private static List<Integer> page(int size, String page, String limit) {
        int from = 0, to = size;
        if (!HealthServer.empty(page) && !HealthServer.empty(limit)) {
            int rows = HealthServer.num(limit);
            from = Math.min(size, (HealthServer.num(page) - 1) * rows);
            to = Math.min(size, from + rows);
        }
        List<Integer> out = new ArrayList<>();
        for (int i = from; i < to; i++) out.add(i);
        return out;
    }

    // ---------------------------------------------------------------- appointments

    private JsonObject add(User me, JSONObject p) {
        Patient pt = server.own(me, p.getString("patientId"));
        String code = p.getString("hospitalCode");
        String[] slot = String.valueOf(p.getString("sequenceNum")).split("-");
        if (slot.length != 3) throw HealthServer.fail("号源不存在");
        JsonObject d = doctorByCode(code, slot[0]);
        LocalDate day = LocalDate.parse(slot[1], DAY);
        int period = HealthServer.num(slot[2]);
        if (!works(d, day) || period >= d.getAsJsonArray("periods").size() || !day.equals(date(p.getString("regDate")))) {
            throw HealthServer.fail("号源不存在");
        }
        if (day.isBefore(LocalDate.now())) throw HealthServer.fail("号源已过期");
        String cardNo = p.getString("cardNum");
        if (HealthServer.empty(cardNo)) {
            cardNo = "无卡预约";
        } else {
            boolean own = false;
            for (Card c : state.cardsOf(pt.id, code)) own |= c.cardNo.equals(cardNo);
            if (!own) throw HealthServer.fail("就诊卡不属于该就诊人");
        }
        for (Appointment o : appointments.values()) {
            if (o.clinicState == 1 && o.patientId == pt.id && o.doctorCode.equals(slot[0]) && o.date.equals(day.toString())) {
                throw HealthServer.fail("该就诊人当天已预约过此医生，请勿重复预约");
            }
        }
        int left = left(code, d, day, period);
        if (left <= 0) throw HealthServer.fail("该号源已约满，请选择其他号源");
        JsonArray times = d.getAsJsonArray("periods").get(period).getAsJsonArray();
        Appointment a = new Appointment();
        a.id = state.newId();
        a.userId = me.id;
        a.patientId = pt.id;
        a.regType = day.equals(LocalDate.now()) ? 1 : 0;
        a.hospitalCode = code;
        a.sectionCode = d.get("sectionCode").getAsString();
        a.doctorCode = slot[0];
        a.sequenceNum = p.getString("sequenceNum");
        a.date = day.toString();
        a.begin = times.get(0).getAsString();
        a.end = times.get(1).getAsString();
        a.cardType = HealthServer.empty(p.getString("cardType")) ? "" : p.getString("cardType");
        a.cardNo = cardNo;
        a.serialNo = String.valueOf(times.get(2).getAsInt() - left + 1);
        JsonObject extend = state.extend(code);
        boolean pays = extend.get(a.regType == 1 ? "isSupportDayAppointPay" : "isSupportAppointPay").getAsBoolean();
        a.payFee = money(fee(d));
        if (pays && fee(d) > 0) {
            a.mustPay = 1;
            a.payState = "1";
            a.orderNo = "REG" + day.format(DAY) + String.format("%06d", a.id);
        }
        appointments.put(a.id, a);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", a.orderNo);
        order.addProperty("payFee", a.payFee);
        return HealthServer.ok(order);
    }

    private Appointment mine(User me, String id) {
        Appointment a = appointments.get(HealthServer.num(id));
        if (a == null || a.userId != me.id) throw HealthServer.fail("预约记录不存在");
        return a;
    }

    /** The user's appointments (regType 0) or same-day registrations (1), newest first, a page of them. */
    private JsonArray appointmentList(User me, JSONObject p) {
        List<Appointment> mine = new ArrayList<>();
        for (Appointment a : appointments.values()) {
            if (a.userId == me.id && (HealthServer.empty(p.getString("regType")) || HealthServer.num(p.getString("regType")) == a.regType)) {
                mine.add(0, a);
            }
        }
        JsonArray out = new JsonArray();
        for (int i : page(mine.size(), p.getString("page"), p.getString("limit"))) out.add(listJson(mine.get(i)));
        return out;
    }

    private JsonObject listJson(Appointment a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("clinicState", a.clinicState);
        o.addProperty("appointmentSate", a.clinicState == 2 ? "已取消" : "1".equals(a.payState) ? "待付款" : a.regType == 1 ? "已挂号" : "已预约");
        o.addProperty("payState", a.payState);
        o.addProperty("mustPay", a.mustPay);
        o.addProperty("hospitalName", state.hospitalName(a.hospitalCode));
        o.addProperty("sectionName", section(a.hospitalCode, a.sectionCode, "text"));
        o.addProperty("doctorName", doctorByCode(a.hospitalCode, a.doctorCode).get("doctorName").getAsString());
        o.addProperty("patientName", patientName(a));
        o.addProperty("appointmentDate", a.date);
        o.addProperty("beginTime", a.date + " " + a.begin);
        o.addProperty("endTime", a.date + " " + a.end);
        return o;
    }

    private String patientName(Appointment a) {
        Patient pt = state.patients.get(a.patientId);
        return pt == null ? "" : pt.patientName;
    }

    private JsonObject detailJson(Appointment a) {
        JsonObject o = listJson(a);
        o.addProperty("orderNo", a.orderNo);
        o.addProperty("orderNum", a.orderNo);
        o.addProperty("payFee", a.payFee);
        o.addProperty("userId", String.valueOf(a.userId));
        o.addProperty("patientId", String.valueOf(a.patientId));
        o.addProperty("hisPatientId", State.hisId(a.patientId, a.hospitalCode));
        o.addProperty("hospitalCode", a.hospitalCode);
        o.addProperty("sectionCode", a.sectionCode);
        o.addProperty("cardType", a.cardType);
        o.addProperty("cardNo", a.cardNo);
        o.addProperty("serialNo", a.serialNo);
        o.addProperty("regNo", "P" + a.sequenceNum.replace("-", ""));
        o.add("isShowRegNo", state.extend(a.hospitalCode).get("isShowRegNo"));
        return o;
    }

    // ---------------------------------------------------------------- paying

    /** The appointment whose order waits for its payment; null for an order that isn't an appointment's. */
    private Appointment payable(String orderNo) {
        Appointment a = null;
        for (Appointment o : appointments.values()) if (o.orderNo != null && o.orderNo.equals(orderNo)) a = o;
        if (a == null) return null;
        if (a.clinicState != 1) throw HealthServer.fail("订单已取消");
        if (!"1".equals(a.payState)) throw HealthServer.fail("订单无需支付");
        return a;
    }

    /**
     * The Alipay page for an appointment's order, as the pay screen takes it: a form whose quotes
     * are written as &amp;quot;. Null for an order that isn't an appointment's.
     */
    private JsonObject alipayForm(String orderNo) {
        Appointment a = payable(orderNo);
        if (a == null) return null;
        String form = "<form name='pay' method='post' action='http://127.0.0.1:" + server.getPort() + PAY_PAGE + "'>"
                + "<input type='hidden' name='out_trade_no' value='" + a.orderNo + "'/>"
                + "<input type='hidden' name='total_amount' value='" + a.payFee + "'/>"
                + "<input type='hidden' name='subject' value='预约挂号费'/></form>"
                + "<script>document.forms['pay'].submit();</script>";
        return HealthServer.ok(server.gson.toJsonTree(form.replace("'", "&quot;")));
    }
}
