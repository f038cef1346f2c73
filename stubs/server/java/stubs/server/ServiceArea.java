/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's services: escort, service orders, health news, triage, insurance, health care, videos.
 * Seeded from seed-service.json; the web pages it names (escort descriptions, news articles,
 * insurance notices, health care and examination pages) are small pages it serves itself.
 * Escort orders are orders of My orders too (InquiryArea lists them); My services list
 * InquiryArea's consultations beside them.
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

import stubs.server.State.Patient;
import stubs.server.State.User;

class ServiceArea extends Area {

    static final String ACCOMPANY_PAGE = "/service/accompany/info";
    static final String NEWS_PAGE = "/HeBeiHealthyTotal/jsp/microweb/healthy/zixun_page_third.jsp";
    static final String NOTICE_PAGE = "/HeBeiHealthyTotal/jsp/microweb/healthy/notice_detail.jsp";
    static final String MONITOR_PAGE = "/service/healthMonitor";
    static final String EXAMINATION_PAGE = "/service/healthExamination";
    static final String EXAMINATION_LIST_PAGE = "/service/healthExamination/regList";

    /** An escort order of a user: unpaid and ongoing when saved; a cancelled one is refunded when it was paid. */
    static class Order {
        int id, userId, typeId;
        String orderNo, patientName, phone, hospitalCode, isAppoint, serviceTime, createTime;
        boolean completed, paid, cancelled;
    }

    private final JsonObject seed = seed("seed-service.json");
    private final Map<Integer, JsonObject> types = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();

    ServiceArea(HealthServer server) {
        super(server);
        for (JsonElement e : seed.getAsJsonArray("accompanyTypes")) {
            types.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            videos.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("accompanyOrders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = newOrder(state.userByPhone(o.get("phone").getAsString()).id, o.get("typeId").getAsInt(),
                    o.get("patientName").getAsString(), o.get("contactPhone").getAsString(),
                    o.get("hospitalCode").getAsString(), "0", o.get("serviceTime").getAsString());
            order.completed = "completed".equals(o.get("state").getAsString());
            order.paid = o.get("paid").getAsBoolean();
        }
    }

    /** The address of this server, for the pages it names. */
    private String base() {
        return "http://127.0.0.1:" + server.getPort();
    }

    @Override
    JsonObject api(String apiCode, JSONObject p, String token) {
        switch (apiCode) {
            case "app.accompany.typeList": {
                JsonArray list = new JsonArray();
                for (JsonObject t : types.values()) {
                    JsonObject o = new JsonObject();
                    o.add("id", t.get("id"));
                    o.add("typeName", t.get("typeName"));
                    o.addProperty("bgPic", "");
                    o.addProperty("infoUrl", base() + ACCOMPANY_PAGE);
                    list.add(o);
                }
                return HealthServer.ok(list);
            }
            case "app.accompany.typeDetail": {
                JsonObject o = type(p.getString("id")).deepCopy();
                o.remove("hospitals");
                o.addProperty("iconPic", "");
                o.addProperty("infoUrl", base() + ACCOMPANY_PAGE);
                return HealthServer.ok(o);
            }
            case "app.accompany.hospitalByAccompanyTypeId": {
                JsonArray list = new JsonArray();
                for (JsonElement code : type(p.getString("id")).getAsJsonArray("hospitals")) {
                    JsonObject o = new JsonObject();
                    o.add("id", code);
                    o.addProperty("text", state.hospitalName(code.getAsString()));
                    list.add(o);
                }
                return HealthServer.ok(list);
            }
            case "app.accompany.saveAccompanyInfo":
                return saveOrder(server.user(token), p);
            case "app.tAppointment.selectPAccompanyOngoing":
                return HealthServer.ok(orderList(server.user(token), false, p));
            case "app.tAppointment.selectPAccompanyCompleted":
                return HealthServer.ok(orderList(server.user(token), true, p));
            case "app.tAppointment.selectAccompany":
                return HealthServer.ok(orderDetail(order(server.user(token), p.getString("id"))));
            case "web.pay.wechatChargeByOrderNo": {
                Order o = null;
                for (Order mine : orders) if (mine.orderNo.equals(p.getString("orderNo"))) o = mine;
                if (o == null) return null;
                if (o.cancelled) throw HealthServer.fail("订单已取消");
                if (o.paid) throw HealthServer.fail("订单已支付");
                return HealthServer.ok(weChatPayRequest(o.orderNo, types.get(o.typeId).get("price").getAsString()));
            }
            case "app.tAppointment.unpaidInfo": {
                Order o = ownOrder(server.user(token), p.getString("id"));
                return o == null ? null : HealthServer.ok(orderRecord(o));
            }
            case "app.accompany.cancleAccompany": {
                Order o = ownOrder(server.user(token), p.getString("id"));
                if (o == null) return null;
                if (o.cancelled || o.completed) throw HealthServer.fail("该订单不能取消");
                if (HealthServer.empty(p.getString("reason"))) throw HealthServer.fail("请选择原因");
                o.cancelled = true;
                return HealthServer.ok(null);
            }
            case "app.cmsInfo.getMedical": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("medical")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.get("hospitalCode").getAsString().equals(p.getString("hospitalCode"))) continue;
                    JsonObject o = new JsonObject();
                    o.add("id", m.get("id"));
                    o.add("title", m.get("title"));
                    o.add("gmtCreate", m.get("gmtCreate"));
                    o.addProperty("linkUrl", base() + NOTICE_PAGE + "?clientType=3&id=" + m.get("id").getAsString());
                    list.add(o);
                }
                return HealthServer.ok(list);
            }
            case "app.healthMonitor.indexUrl":
                return pageOfHospital(MONITOR_PAGE, p.getString("hospitalCode"), "");
            case "app.healthExamination.indexUrl":
                return pageOfHospital(EXAMINATION_PAGE, p.getString("hospitalCode"), "");
            case "app.healthExamination.regListUrl":
                return pageOfHospital(EXAMINATION_LIST_PAGE, p.getString("hospitalCode"), "&userId=" + server.user(token).id);
            case "app.fenZhen.selPartsInfo": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("parts")) {
                    JsonObject part = e.getAsJsonObject();
                    if (!forSex(part, p.getString("sex"))) continue;
                    JsonObject o = part.deepCopy();
                    o.addProperty("partsid", part.get("id").getAsString());
                    list.add(o);
                }
                return HealthServer.ok(list);
            }
            case "app.fenZhen.selDetailedBySex":
                return HealthServer.ok(diseases(p.getString("parts"), p.getString("sex"), ""));
            case "app.fenZhen.selDiseaseByName":
                return HealthServer.ok(diseases(p.getString("parts"), p.getString("sex"), p.getString("diseaseName")));
            case "app.fenZhen.selDetailedByParts":
                for (JsonElement e : seed.getAsJsonArray("diseases")) {
                    JsonObject d = e.getAsJsonObject();
                    if (d.get("parts").getAsString().equals(p.getString("parts"))
                            && d.get("name").getAsString().equals(p.getString("name"))) {
                        return HealthServer.ok(d.get("details"));
                    }
                }
                throw HealthServer.fail("疾病不存在");
            case "app.cmsInfo.getHealthyVideo": {
                JsonArray list = new JsonArray();
                for (JsonObject v : page(new ArrayList<>(videos.values()), p.getString("page"), p.getString("limit"))) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "title", "doctorName", "sectionName", "readNo"}) o.add(k, v.get(k));
                    o.addProperty("imageUrl", "");
                    list.add(o);
                }
                return HealthServer.ok(list);
            }
            case "app.cmsInfo.getHealthyVideoInfo": {
                JsonObject o = video(p.getString("id")).deepCopy();
                o.addProperty("imageUrl", "");
                o.addProperty("headerImg", "");
                o.addProperty("linkUrl", base() + "/service/video/" + o.get("id").getAsString() + ".mp4");
                return HealthServer.ok(o);
            }
            case "app.cmsInfo.updateNo": {
                // opType 1: the video was opened; 2: it was liked.
                JsonObject v = video(p.getString("id"));
                String count = "1".equals(p.getString("opType")) ? "readNo" : "2".equals(p.getString("opType")) ? "praiseNo" : null;
                if (count == null) throw HealthServer.fail("参数错误");
                v.addProperty(count, v.get(count).getAsInt() + 1);
                return HealthServer.ok(v.get(count));
            }
            default:
                return null;
        }
    }

    @Override
    JsonElement legacy(String page, Map<String, String> q) {
        switch (page) {
            case "zixunFrontAction_getMessageType.do":
                return server.legacyOk("", seed.get("newsTypes"));
            case "zixunFrontAction_getMessageByTypeFront.do": {
                List<JsonObject> ofType = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("news")) {
                    if (e.getAsJsonObject().get("type").getAsString().equals(q.get("type"))) ofType.add(e.getAsJsonObject());
                }
                JsonArray list = new JsonArray();
                for (JsonObject n : page(ofType, q.get("pageNo"), "10")) {
                    JsonObject o = new JsonObject();
                    o.add("id", n.get("id"));
                    o.add("ID", n.get("id"));
                    o.add("Title", n.get("title"));
                    o.addProperty("ImageUrl", "");
                    o.add("Type", n.get("type"));
                    o.addProperty("TypeName", newsTypeName(n.get("type").getAsInt()));
                    o.add("UpdateTime", n.get("updateTime"));
                    list.add(o);
                }
                return server.legacyOk("", list);
            }
            default:
                return null;
        }
    }

    @Override
    boolean http(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> q = HealthServer.form(ex, body);
        String title, text;
        if (path.equals(ACCOMPANY_PAGE)) {
            JsonObject t = types.get(number(q.get("id")));
            if (t == null) return notFound(ex);
            title = t.get("typeName").getAsString();
            text = t.get("describe").getAsString() + t.get("serviceContent").getAsString()
                    + "<p>服务时间：" + t.get("serviceInterval").getAsString() + "</p><p>注意事项："
                    + t.get("attention").getAsString() + "</p><p>费用：" + t.get("price").getAsString() + "元</p>";
        } else if (path.endsWith(NEWS_PAGE) || path.endsWith(NOTICE_PAGE)) {
            JsonObject item = byId(seed.getAsJsonArray(path.endsWith(NEWS_PAGE) ? "news" : "medical"), q.get("id"));
            if (item == null) return notFound(ex);
            title = item.get("title").getAsString();
            text = "<p>" + item.get(item.has("updateTime") ? "updateTime" : "gmtCreate").getAsString() + "</p><p>"
                    + item.get("content").getAsString() + "</p>";
        } else if (path.equals(MONITOR_PAGE) || path.equals(EXAMINATION_PAGE) || path.equals(EXAMINATION_LIST_PAGE)) {
            String hospital = state.hospitalName(q.get("hospitalCode"));
            if (hospital.isEmpty()) return notFound(ex);
            if (path.equals(MONITOR_PAGE)) {
                title = "健康监护";
                text = "<p>" + hospital + "健康监护服务：血压、血糖、心率在线监测。</p>";
            } else if (path.equals(EXAMINATION_PAGE)) {
                title = "健康体检";
                text = "<p>" + hospital + "体检套餐预约。</p>";
            } else {
                User u = state.users.get(number(q.get("userId")));
                if (u == null) return notFound(ex);
                title = "我的体检";
                text = "<p>" + u.name + "在" + hospital + "暂无体检预约。</p>";
            }
        } else {
            return false;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + text + "</body></html>";
        HealthServer.send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    // ---------------------------------------------------------------- escort

    private JsonObject type(String id) {
        JsonObject t = types.get(HealthServer.num(id));
        if (t == null) throw HealthServer.fail("陪诊类型不存在");
        return t;
    }

    private Order newOrder(int userId, int typeId, String patientName, String phone, String hospitalCode,
                           String isAppoint, String serviceTime) {
        Order o = new Order();
        o.id = state.newId();
        o.userId = userId;
        o.typeId = typeId;
        o.patientName = patientName;
        o.phone = phone;
        o.hospitalCode = hospitalCode;
        o.isAppoint = isAppoint;
        o.serviceTime = serviceTime;
        o.createTime = State.now();
        o.orderNo = "PZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        orders.add(o);
        return o;
    }

    private JsonObject saveOrder(User me, JSONObject p) {
        Patient patient = server.own(me, p.getString("patientId"));
        String phone = p.getString("phone"), hospitalCode = p.getString("hospitalCode"), time = p.getString("serviceTime");
        HealthServer.checkPhone(phone);
        JsonObject type = type(p.getString("serviceType"));
        boolean offered = false;
        for (JsonElement code : type.getAsJsonArray("hospitals")) offered |= code.getAsString().equals(hospitalCode);
        if (!offered) throw HealthServer.fail("该医院暂不提供此陪诊服务");
        if (!"0".equals(p.getString("isAppoint")) && !"1".equals(p.getString("isAppoint"))) throw HealthServer.fail("请选择是否挂号");
        if (HealthServer.empty(time)) throw HealthServer.fail("请选择时间");
        Order o = newOrder(me.id, type.get("id").getAsInt(), patient.patientName, phone, hospitalCode,
                p.getString("isAppoint"), time.trim());
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", o.orderNo);
        return HealthServer.ok(data);
    }

    /** The user's services, ongoing or completed, one page of them: escort orders and InquiryArea's consultations, newest first. */
    private JsonArray orderList(User me, boolean completed, JSONObject p) {
        List<JsonObject> mine = server.area(InquiryArea.class).serviceRows(me, completed);
        for (Order o : orders) {
            if (o.userId != me.id || o.cancelled || o.completed != completed) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", o.id);
            item.addProperty("serviceType", "accompany");
            item.add("serviceFee", types.get(o.typeId).get("price"));
            item.addProperty("doctorName", o.patientName);
            item.addProperty("hospitalName", state.hospitalName(o.hospitalCode));
            item.addProperty("createTime", o.createTime);
            mine.add(item);
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : page(newestFirst(mine), p.getString("page"), p.getString("limit"))) list.add(item);
        return list;
    }

    private Order order(User me, String id) {
        Order o = ownOrder(me, id);
        if (o == null) throw HealthServer.fail("订单不存在");
        return o;
    }

    /** The user's escort order of this id, or null when it is none (another area's order). */
    private Order ownOrder(User me, String id) {
        for (Order o : orders) if (String.valueOf(o.id).equals(id) && o.userId == me.id) return o;
        return null;
    }

    /** Escort states of My orders: 0 unpaid, 2 paid and no one assigned yet, 5 completed, 6 cancelled and refunded. */
    private static String orderState(Order o) {
        return !o.paid ? "0" : o.cancelled ? "6" : o.completed ? "5" : "2";
    }

    /**
     * The user's escort orders as rows of My orders: the unpaid ones, or the paid ones. An unpaid
     * order that was cancelled is no order any more.
     */
    List<JsonObject> orderRows(User me, boolean unpaid) {
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId != me.id || o.paid == unpaid || !o.paid && o.cancelled) continue;
            JsonObject type = types.get(o.typeId), r = new JsonObject();
            r.addProperty("id", String.valueOf(o.id));
            r.addProperty("orderNo", o.orderNo);
            r.addProperty("orderType", "1");
            r.addProperty("orderState", orderState(o));
            r.addProperty("img", "");
            r.add("fee", type.get("price"));
            r.addProperty("hospitalName", state.hospitalName(o.hospitalCode));
            r.add("type", type.get("typeName"));
            r.addProperty("patientName", o.patientName);
            r.addProperty("phone", o.phone);
            r.addProperty("accompanyTime", o.serviceTime);
            rows.add(r);
        }
        return rows;
    }

    /** An escort order as My orders' detail shows it; no nurse is assigned to any. */
    private JsonObject orderRecord(Order o) {
        JsonObject type = types.get(o.typeId), d = new JsonObject();
        d.addProperty("goodsName", "陪诊服务");
        d.add("type", type.get("typeName"));
        d.addProperty("orderState", orderState(o));
        d.addProperty("orderNo", o.orderNo);
        d.addProperty("orderQuantity", "1");
        d.addProperty("serviceTime", o.serviceTime);
        d.addProperty("accompanyTime", o.serviceTime);
        d.addProperty("hospitalName", state.hospitalName(o.hospitalCode));
        d.addProperty("userName", o.patientName);
        d.addProperty("phone", o.phone);
        d.addProperty("payType", o.paid ? "2" : "");
        d.add("fee", type.get("price"));
        d.addProperty("createTime", o.createTime);
        return d;
    }

    private JsonObject orderDetail(Order o) {
        JsonObject type = types.get(o.typeId), d = new JsonObject();
        d.addProperty("serviceName", o.patientName);
        d.addProperty("typeName", type.get("typeName").getAsString() + (o.paid ? "" : "（未支付）"));
        d.add("accompanyFee", type.get("price"));
        d.addProperty("hospitalName", state.hospitalName(o.hospitalCode));
        d.addProperty("accompanyTime", o.serviceTime);
        d.addProperty("partName", o.patientName);
        d.addProperty("telPhone", o.phone);
        d.add("myServiceContent", type.get("serviceContent"));
        d.addProperty("orderNo", o.orderNo);
        return d;
    }

    // ---------------------------------------------------------------- pages of content

    private JsonObject pageOfHospital(String page, String hospitalCode, String more) {
        String code = server.hospital(hospitalCode).get("hospitalCode").getAsString();
        return HealthServer.ok(new com.google.gson.JsonPrimitive(base() + page + "?hospitalCode=" + code + more));
    }

    private String newsTypeName(int type) {
        for (JsonElement e : seed.getAsJsonArray("newsTypes")) {
            if (e.getAsJsonObject().get("Type").getAsInt() == type) return e.getAsJsonObject().get("TypeName").getAsString();
        }
        return "";
    }

    /** A part or disease for both sexes ("0") or for the given one. */
    private static boolean forSex(JsonObject o, String sex) {
        String s = o.get("sex").getAsString();
        return "0".equals(s) || s.equals(sex);
    }

    /** Diseases of the part and sex whose names hold every word of the search (all of them for none). */
    private JsonArray diseases(String parts, String sex, String search) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("diseases")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("parts").getAsString().equals(parts) || !forSex(d, sex)) continue;
            boolean holds = true;
            for (String word : (search == null ? "" : search).trim().split("\\s+")) {
                holds &= d.get("name").getAsString().contains(word);
            }
            if (!holds) continue;
            JsonObject o = new JsonObject();
            o.add("name", d.get("name"));
            o.add("parts", d.get("parts"));
            list.add(o);
        }
        return list;
    }

    private JsonObject video(String id) {
        JsonObject v = id == null ? null : videos.get(id);
        if (v == null) throw HealthServer.fail("视频不存在");
        return v;
    }

    /** Page pageNo (from 1) of limit items; a missing limit means ten. */
    private static <T> List<T> page(List<T> all, String pageNo, String limit) {
        int size = HealthServer.empty(limit) ? 10 : HealthServer.num(limit);
        int from = (HealthServer.empty(pageNo) ? 0 : HealthServer.num(pageNo) - 1) * size;
        return all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from, 0) + size, all.size()));
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean notFound(HttpExchange ex) throws IOException {
        HealthServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
