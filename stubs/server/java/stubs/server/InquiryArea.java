/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's online inquiry: doctors with their fees, ratings and followers, the
 * consultation agreement of each hospital, the users' inquiries (each one an order), uploaded
 * photos, the chat page and the survey page, seeded from seed-inquiry.json beside this class.
 * A consultation's order that is not paid within half an hour is cancelled, as its order detail
 * tells the user. The lists of My orders hold ServiceArea's escort orders too.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.State.Card;
import stubs.server.State.Patient;
import stubs.server.State.User;

class InquiryArea extends Area {

    /** One consultation of a user with a doctor; it is also the user's order. */
    static class Inquiry {
        int id, userId, patientId;
        String orderNo, doctorCode, patientName, inquiryType, fee, symptom, picUrl = "", inquiryTime;
        /** When it was submitted, in milliseconds. */
        long created = System.currentTimeMillis();
        /** Paid consultations wait for their payment; free ones are never unpaid. */
        boolean needsPay, paid, completed;
        /** Whether the patient has seen the chat since the doctor last wrote. */
        boolean read = true;
        final List<String[]> chat = new ArrayList<>();
    }

    private final JsonObject seed = seed("seed-inquiry.json");
    private final Map<String, JsonObject> doctors = new LinkedHashMap<>();
    final Map<Integer, Inquiry> inquiries = new LinkedHashMap<>();
    /** Time an order may wait for its payment. */
    private static final long PAY_TIME = 30 * 60 * 1000L;

    InquiryArea(HealthServer server) {
        super(server);
        for (JsonElement e : seed.getAsJsonArray("doctors")) {
            doctors.put(e.getAsJsonObject().get("doctorCode").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("inquiries")) {
            JsonObject o = e.getAsJsonObject();
            User u = state.userByPhone(o.get("phone").getAsString());
            Patient p = null;
            for (Patient m : state.patientsOf(u.id)) if (m.patientName.equals(o.get("patient").getAsString())) p = m;
            boolean paid = o.has("paid") && o.get("paid").getAsBoolean();
            Inquiry q = newInquiry(u.id, p, doctors.get(o.get("doctorCode").getAsString()), o.get("inquiryType").getAsString(),
                    o.get("fee").getAsString(), o.get("symptom").getAsString(), paid);
            q.paid = paid;
            q.completed = "completed".equals(o.get("state").getAsString());
            q.created = System.currentTimeMillis() - o.get("hoursAgo").getAsLong() * 3600000L;
            q.inquiryTime = time(q.created);
            q.chat.add(new String[]{"D", o.get("reply").getAsString()});
            q.read = q.completed;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private Inquiry newInquiry(int userId, Patient p, JsonObject doctor, String type, String fee, String symptom, boolean needsPay) {
        if (doctor == null) throw HealthServer.fail("医生不存在");
        Inquiry q = new Inquiry();
        q.id = state.newId();
        q.orderNo = "jkhbgs" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + q.id;
        q.userId = userId;
        q.patientId = p.id;
        q.patientName = p.patientName;
        q.doctorCode = doctor.get("doctorCode").getAsString();
        q.inquiryType = type;
        q.fee = fee;
        q.symptom = symptom;
        q.needsPay = needsPay;
        q.inquiryTime = State.now();
        q.chat.add(new String[]{"P", symptom});
        inquiries.put(q.id, q);
        return q;
    }

    private JsonObject doctor(String code) {
        JsonObject d = code == null ? null : doctors.get(code);
        if (d == null) throw HealthServer.fail("医生不存在");
        return d;
    }

    private JsonObject doctorByUserId(String userId) {
        for (JsonObject d : doctors.values()) if (d.get("userId").getAsString().equals(userId)) return d;
        throw HealthServer.fail("医生不存在");
    }

    private User user(String id) {
        User u = state.users.get(HealthServer.num(id));
        if (u == null) throw HealthServer.fail("用户不存在");
        return u;
    }

    private List<JsonObject> judges(String doctorCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("judges")) {
            if (e.getAsJsonObject().get("doctorCode").getAsString().equals(doctorCode)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Follows are the followed doctors of My attention, kept by EvaluateArea (which also unfollows). */
    private List<JsonObject> follows(String userId) {
        return server.area(EvaluateArea.class).doctors(user(userId).id);
    }

    private static JsonObject followOf(List<JsonObject> follows, String doctorCode) {
        for (JsonObject d : follows) if (d.get("doctorCode").getAsString().equals(doctorCode)) return d;
        return null;
    }

    private int followers(String doctorCode) {
        int n = 0;
        for (User u : state.users.values()) if (followOf(server.area(EvaluateArea.class).doctors(u.id), doctorCode) != null) n++;
        return n;
    }

    /** An order waits for its payment while it is neither paid, free nor cancelled. */
    private static boolean unpaid(Inquiry q) {
        return q.needsPay && !q.paid && !cancelled(q);
    }

    /** Cancelled by the server: not paid within the half hour. */
    private static boolean cancelled(Inquiry q) {
        return q.needsPay && !q.paid && System.currentTimeMillis() - q.created > PAY_TIME;
    }

    // ---------------------------------------------------------------- legacy *.do pages

    @Override
    JsonElement legacy(String page, Map<String, String> q) {
        switch (page) {
            case "inquiryPAction_selInquiryByPersonId.do": {
                JsonArray list = records(user(q.get("userId")), "completed".equals(q.get("state")));
                return list.size() == 0 ? HealthServer.legacyReply("0", "暂无咨询", null) : server.legacyOk("", list);
            }
            case "inquiryPAction_selDoctorByDoctorCode.do": {
                JsonArray list = new JsonArray();
                list.add(doctorJson(doctor(q.get("doctorCode"))));
                return server.legacyOk("", list);
            }
            case "inquiryPAction_findInquiryInfo.do":
                return server.legacyOk("", doctor(q.get("doctorCode")).getAsJsonArray("services"));
            case "PersonalAction_getJudgeByDoctorCode.do":
                return judgePage(q.get("doctorCode"), HealthServer.num(q.get("pageNo")));
            case "DoctorFrontAction_isAttentionDoctorNew.do":
                return followOf(follows(q.get("userId")), doctor(q.get("doctorCode")).get("doctorCode").getAsString()) != null
                        ? HealthServer.legacyReply("0", "已关注", null) : HealthServer.legacyReply("1", "未关注", null);
            case "DoctorFrontAction_attentionDoctorNew.do": {
                List<JsonObject> follows = follows(q.get("userId"));
                JsonObject d = doctor(q.get("doctorCode"));
                if (followOf(follows, d.get("doctorCode").getAsString()) != null) return HealthServer.legacyReply("1", "已关注该医生", null);
                JsonObject f = new JsonObject();
                f.add("hospitalCode", d.get("hospitalcode"));
                for (String k : new String[]{"sectionCode", "sectionName", "doctorCode", "doctorName"}) f.add(k, d.get(k));
                follows.add(f);
                return HealthServer.legacyReply("0", "关注成功", null);
            }
            case "inquiryPAction_isExitInquiryOrder.do":
                return openInquiryWith(user(q.get("sender")).id, doctorByUserId(q.get("receiver")))
                        ? HealthServer.legacyReply("1", "存在未结束的咨询", null) : HealthServer.legacyReply("0", "", null);
            case "PatientAction_getPatientByUserIdNew.do":
                return server.legacyOk("", members(user(q.get("userId"))));
            case "inquiryPAction_selInquiryNotice.do": {
                JsonObject notice = seed.getAsJsonObject("notices").getAsJsonObject(String.valueOf(q.get("hospitalCode")));
                return notice == null ? HealthServer.legacyReply("1", "暂无咨询协议", null) : server.legacyOk("", notice);
            }
            case "inquiryPAction_saveInquiryOrderOther.do":
                return save(q);
            case "WeChatRechargeAction_payInquiryOrder.do": {
                Inquiry order = null;
                for (Inquiry i : inquiries.values()) if (i.orderNo.equals(q.get("orderNo"))) order = i;
                if (order == null || !unpaid(order)) throw HealthServer.fail("订单不存在或已失效");
                JsonObject pay = weChatPayRequest(order.orderNo, order.fee), o = new JsonObject();
                o.addProperty("orderNo", order.orderNo);
                o.add("prepayid", pay.get("prepayid"));
                o.add("nonceStr", pay.get("noncestr"));
                o.add("timeStamp", pay.get("timestamp"));
                o.add("paySign", pay.get("sign"));
                return server.legacyOk("", o);
            }
            default:
                return null;
        }
    }

    private JsonArray records(User u, boolean completed) {
        JsonArray list = new JsonArray();
        for (Inquiry q : inquiries.values()) {
            // A cancelled consultation is over: a finished one the doctor never answered.
            if (q.userId != u.id || (q.completed || cancelled(q)) != completed) continue;
            JsonObject d = doctors.get(q.doctorCode), o = new JsonObject();
            String[] last = q.chat.get(q.chat.size() - 1);
            o.addProperty("id", String.valueOf(q.id));
            o.addProperty("order_no", q.orderNo);
            o.addProperty("inquiryTime", q.inquiryTime);
            o.addProperty("updateTime", q.inquiryTime);
            for (String k : new String[]{"doctorCode", "doctorName", "doctorTitle", "sectionName"}) o.add(k, d.get(k));
            o.add("doctorId", d.get("ID"));
            o.addProperty("iconUrl", "");
            o.addProperty("chatContent", last[1]);
            o.addProperty("sender", "P".equals(last[0]) ? String.valueOf(u.id) : d.get("userId").getAsString());
            o.addProperty("msgType", "1");
            o.addProperty("reply_state", String.valueOf(q.chat.size() > 1));
            o.addProperty("isRead", String.valueOf(q.read));
            o.addProperty("order_state", q.paid || !q.needsPay ? "Y" : "N");
            o.addProperty("inquiry_state", completed ? "N" : "A");
            o.addProperty("inquiryType", q.inquiryType);
            o.addProperty("inquiryFee", q.fee);
            o.addProperty("isJudge", "no");
            list.add(o);
        }
        return list;
    }

    private JsonObject doctorJson(JsonObject d) {
        JsonObject o = d.deepCopy();
        o.remove("services");
        o.addProperty("iconUrl", "");
        o.addProperty("isOnline", "false");
        o.addProperty("ticket", "");
        o.addProperty("judgeNum", String.valueOf(judges(d.get("doctorCode").getAsString()).size()));
        o.addProperty("attentionNum", String.valueOf(followers(d.get("doctorCode").getAsString())));
        o.addProperty("inquiryNum", d.get("inquiryNum").getAsString());
        return o;
    }

    /** Ten ratings a page; a page past the last one answers no data. */
    private JsonObject judgePage(String doctorCode, int pageNo) {
        List<JsonObject> all = judges(doctor(doctorCode).get("doctorCode").getAsString());
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * 10; i >= 0 && i < all.size() && i < pageNo * 10; i++) {
            JsonObject o = all.get(i).deepCopy();
            o.addProperty("no", String.valueOf(i + 1));
            o.addProperty("avgScore", o.get("doctorScore").getAsFloat());
            o.addProperty("judgeType", "122");
            page.add(o);
        }
        return page.size() == 0 ? HealthServer.legacyReply("1", "暂无评价", null) : server.legacyOk("", page);
    }

    private boolean openInquiryWith(int userId, JsonObject doctor) {
        for (Inquiry q : inquiries.values()) {
            if (q.userId == userId && q.doctorCode.equals(doctor.get("doctorCode").getAsString()) && !q.completed && !cancelled(q)) {
                return true;
            }
        }
        return false;
    }

    /** The user's family members with the number of a card of each, the default one marked "1". */
    private JsonArray members(User u) {
        JsonArray list = new JsonArray();
        for (Patient p : state.patientsOf(u.id)) {
            JsonObject o = HealthServer.patientJson(p);
            List<Card> cards = state.cardsOf(p.id, null);
            o.addProperty("cardNo", cards.isEmpty() ? "" : cards.get(0).cardNo);
            list.add(o);
        }
        return list;
    }

    /** Saves a consultation; one with isPay "true" waits for its payment. Answers its order number. */
    private JsonObject save(Map<String, String> q) {
        User u = user(q.get("sender"));
        Patient p = server.own(u, q.get("patientId"));
        JsonObject d = doctorByUserId(q.get("receiver"));
        String symptom = q.get("symptom");
        if (HealthServer.empty(symptom) || symptom.trim().length() < 10) throw HealthServer.fail("请详细描述病情");
        if (openInquiryWith(u.id, d)) throw HealthServer.fail("与该医生存在未结束咨询订单");
        String type = q.get("inquiryType");
        String fee = null;
        for (JsonElement s : d.getAsJsonArray("services")) {
            if (s.getAsJsonObject().get("inquiryType").getAsString().equals(type) && s.getAsJsonObject().get("isOpen").getAsBoolean()) {
                fee = s.getAsJsonObject().get("price").getAsString();
            }
        }
        if (fee == null) throw HealthServer.fail("该医生暂未开通此项服务");
        boolean needsPay = Double.parseDouble(fee) > 0;
        if (needsPay != "true".equals(q.get("isPay"))) throw HealthServer.fail("咨询费用有误");
        Inquiry saved = newInquiry(u.id, p, d, type, fee, symptom.trim(), needsPay);
        saved.picUrl = q.getOrDefault("picUrl", "");
        return HealthServer.legacyReply("0", needsPay ? "订单已生成，请支付" : "提交成功", saved.orderNo);
    }

    // ---------------------------------------------------------------- gateway: orders

    @Override
    JsonObject api(String apiCode, JSONObject p, String token) {
        switch (apiCode) {
            case "app.tAppointment.findUnpaid":
            case "app.tAppointment.findPaid":
                return HealthServer.ok(orders(server.user(token), apiCode.endsWith("Unpaid"),
                        HealthServer.num(p.getString("page")), HealthServer.num(p.getString("limit"))));
            case "app.tAppointment.paidInfo":
            case "app.tAppointment.unpaidInfo": {
                Inquiry q = order(server.user(token), p.getString("id").replace("_int", ""));
                return q == null ? null : HealthServer.ok(orderDetail(q));
            }
            case "app.tAppointment.selectInquiry": {
                Inquiry q = order(server.user(token), p.getString("id"));
                if (q == null) throw HealthServer.fail("订单不存在");
                JsonObject d = doctors.get(q.doctorCode), o = new JsonObject();
                o.addProperty("serviceName", q.patientName);
                o.addProperty("typeName", goodsName(q) + (unpaid(q) ? "（未支付）" : ""));
                for (String k : new String[]{"doctorCode", "doctorName", "doctorTitle", "sectionName"}) o.add(k, d.get(k));
                o.addProperty("inquiryFee", q.fee);
                o.addProperty("serviceTime", "24小时");
                o.addProperty("iconUrl", "");
                o.addProperty("orderNo", q.orderNo);
                return HealthServer.ok(o);
            }
            default:
                return null;
        }
    }

    /** The user's inquiry order of this id, or null when it is none (another area's order). */
    private Inquiry order(User u, String id) {
        Inquiry q;
        try {
            q = inquiries.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
        return q == null || q.userId != u.id ? null : q;
    }

    /** One page of the user's orders, newest first: consultations and ServiceArea's escort orders. */
    private JsonArray orders(User u, boolean unpaidOnes, int page, int limit) {
        List<JsonObject> mine = server.area(ServiceArea.class).orderRows(u, unpaidOnes);
        for (Inquiry q : inquiries.values()) {
            if (q.userId != u.id || cancelled(q) || unpaid(q) != unpaidOnes) continue;
            JsonObject d = doctors.get(q.doctorCode), o = new JsonObject();
            o.addProperty("id", String.valueOf(q.id));
            o.addProperty("orderNo", q.orderNo);
            o.addProperty("orderType", q.inquiryType);
            o.addProperty("orderState", orderState(q));
            o.add("nurseName", d.get("doctorName"));
            o.addProperty("img", "");
            o.add("doctorTitle", d.get("doctorTitle"));
            o.addProperty("fee", q.fee);
            o.add("hospitalName", d.get("HospitalName"));
            o.add("type", d.get("sectionName"));
            o.addProperty("patientName", q.patientName);
            mine.add(o);
        }
        newestFirst(mine);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < mine.size() && i < page * limit; i++) list.add(mine.get(i));
        return list;
    }

    /** The user's consultations as My services lists them, ongoing or completed. */
    List<JsonObject> serviceRows(User u, boolean completed) {
        List<JsonObject> rows = new ArrayList<>();
        for (Inquiry q : inquiries.values()) {
            if (q.userId != u.id || cancelled(q) || q.completed != completed) continue;
            JsonObject d = doctors.get(q.doctorCode), o = new JsonObject();
            o.addProperty("id", q.id);
            o.addProperty("serviceType", q.inquiryType);
            o.addProperty("serviceFee", q.fee);
            o.add("doctorName", d.get("doctorName"));
            o.add("hospitalName", d.get("HospitalName"));
            o.addProperty("createTime", q.inquiryTime);
            rows.add(o);
        }
        return rows;
    }

    private static String goodsName(Inquiry q) {
        return "inquiry_5".equals(q.inquiryType) ? "视频咨询" : "图文咨询";
    }

    /** Consultation order states of the app: 0 unpaid, 1 free, 2 paid. */
    private static String orderState(Inquiry q) {
        return unpaid(q) ? "0" : q.needsPay ? "2" : "1";
    }

    private JsonObject orderDetail(Inquiry q) {
        JsonObject d = doctors.get(q.doctorCode), o = new JsonObject();
        o.add("hospitalName", d.get("HospitalName"));
        o.add("sectionName", d.get("sectionName"));
        o.add("doctorName", d.get("doctorName"));
        o.add("doctorTitle", d.get("doctorTitle"));
        o.addProperty("goodsName", goodsName(q));
        o.addProperty("orderState", orderState(q));
        o.addProperty("orderNo", q.orderNo);
        o.addProperty("orderQuantity", "1");
        o.addProperty("userName", q.patientName);
        o.addProperty("payType", q.paid ? "2" : "");
        o.addProperty("serviceTime", "24小时");
        o.addProperty("fee", q.fee);
        o.addProperty("creatTime", q.inquiryTime);
        o.addProperty("createTime", q.inquiryTime);
        return o;
    }

    // ---------------------------------------------------------------- pages and uploads

    @Override
    boolean http(HttpExchange ex, String path, byte[] body) throws IOException {
        if (path.endsWith("/inquiryPAction_uploadImage.do")) {
            server.sendJson(ex, upload(ex, body));
        } else if (path.endsWith("/inquirychat/jsp/patient.jsp")) {
            sendPage(ex, chatPage(HealthServer.form(ex, body), null));
        } else if (path.endsWith("/inquirychat/jsp/send.jsp")) {
            Map<String, String> f = HealthServer.form(ex, body);
            sendPage(ex, chatPage(f, HealthServer.empty(f.get("content")) ? null : f.get("content").trim()));
        } else if (path.endsWith("/survey/index.html")) {
            sendPage(ex, surveyPage(HealthServer.form(ex, body)));
        } else {
            return false;
        }
        return true;
    }

    private static void sendPage(HttpExchange ex, String html) throws IOException {
        HealthServer.send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps each uploadFiles part as a file and answers their addresses, joined by commas. */
    private JsonObject upload(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        StringBuilder urls = new StringBuilder();
        if (at >= 0) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + type.substring(at + 9).replace("\"", ""))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).contains("name=\"uploadFiles\"")) continue;
                String name = state.newId() + ".jpg";
                state.files.put(name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                if (urls.length() > 0) urls.append(',');
                urls.append("http://").append(ex.getRequestHeaders().getFirst("Host")).append("/zt/file/get/").append(name);
            }
        }
        return urls.length() == 0 ? HealthServer.legacyReply("1", "请选择图片", null) : HealthServer.legacyReply("0", "上传成功", urls.toString());
    }

    /**
     * The chat of an order as its patient (userId) or its doctor (doctorId) sees it, after adding
     * the message they send, if any: its messages, photos, the form to write, and for the patient
     * the doctor's video call to answer.
     */
    private String chatPage(Map<String, String> f, String message) {
        Inquiry q = null;
        for (Inquiry i : inquiries.values()) if (i.orderNo.equals(f.get("orderNo"))) q = i;
        JsonObject d = q == null ? null : doctors.get(q.doctorCode);
        boolean patient = q != null && String.valueOf(q.userId).equals(f.get("userId"));
        if (!patient && (d == null || !d.get("ID").getAsString().equals(f.get("doctorId")))) return page("咨询", "<p>咨询不存在</p>");
        if (message != null && !q.completed) q.chat.add(new String[]{patient ? "P" : "D", message});
        q.read = patient || q.read && message == null;
        StringBuilder html = new StringBuilder();
        for (String[] m : q.chat) {
            html.append("<p class=\"").append(m[0]).append("\">").append("P".equals(m[0]) ? q.patientName : d.get("doctorName").getAsString())
                    .append("：").append(escape(m[1])).append("</p>");
        }
        for (String url : q.picUrl.split(",")) if (!url.isEmpty()) html.append("<img src=\"").append(url).append("\"/>");
        if (!q.completed) {
            html.append("<form method=\"post\" action=\"send.jsp\"><input type=\"hidden\" name=\"orderNo\" value=\"").append(q.orderNo)
                    .append(patient ? "\"/><input type=\"hidden\" name=\"userId\" value=\"" + q.userId : "\"/><input type=\"hidden\" name=\"doctorId\" value=\"" + d.get("ID").getAsString())
                    .append("\"/><input name=\"content\"/><button>发送</button></form>");
        }
        if (!q.completed && patient) {
            JsonObject video = seed.getAsJsonObject("video"), call = new JsonObject();
            call.addProperty("type", "video");
            call.addProperty("roomId", String.valueOf(video.get("firstRoom").getAsInt() + q.id));
            call.add("ip", video.get("ip"));
            call.add("port", video.get("port"));
            call.addProperty("orderNo", q.orderNo);
            call.addProperty("patientId", String.valueOf(q.userId));
            call.addProperty("patientName", q.patientName);
            call.add("doctorId", d.get("ID"));
            call.add("doctorName", d.get("doctorName"));
            html.append("<button id=\"video\" onclick='client_anrd.answerVideoChat(").append(escape(server.gson.toJson(call.toString())))
                    .append(")'>接听视频</button>");
        }
        return page(d.get("doctorName").getAsString(), html.toString());
    }

    private String surveyPage(Map<String, String> f) {
        JsonObject survey = seed.getAsJsonObject("survey");
        StringBuilder html = new StringBuilder("<p>").append(escape(user(f.get("userId")).name)).append("，您好</p>");
        for (JsonElement question : survey.getAsJsonArray("questions")) html.append("<p>").append(escape(question.getAsString())).append("</p>");
        html.append("<button onclick='client_anrd.onQRScan()'>扫码</button><p id=\"code\"></p>")
                .append("<script>function appScanRes(c){document.getElementById('code').innerText=c;}</script>");
        return page(survey.get("title").getAsString(), html.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
