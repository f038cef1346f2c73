/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's evaluations, followed doctors and the health file. Each user's past
 * appointments (each with at most one evaluation), inquiry and escort evaluations, followed doctors
 * and health file come from seed-evaluate.json and change with the calls.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.State.User;

class EvaluateArea extends Area {

    /** The fields of the health file that updateHealthyfile may change. */
    private static final List<String> FILE_FIELDS = Arrays.asList("height", "weight", "marriage", "smokingStatus",
            "drinkingStatus", "anamnesis", "familyHistory", "longTermMedication", "foodAllergy", "operation",
            "drugAllergy", "otherLifestyle");

    /** A past appointment; judge is its evaluation, or null while it has none. */
    static class Appointment {
        int id, userId;
        String appointmentDate, hospitalCode, sectionName, doctorName;
        Judge judge;
    }

    static class Judge {
        int id, judgeStore;
        String judgeContent, createTime;
    }

    private final Map<Integer, Appointment> appointments = new LinkedHashMap<>();
    private final Map<Integer, List<JsonObject>> inquiryJudges = new HashMap<>();
    private final Map<Integer, List<JsonObject>> accompanyJudges = new HashMap<>();
    private final Map<Integer, List<JsonObject>> followed = new HashMap<>();
    private final Map<Integer, JsonObject> healthFiles = new HashMap<>();

    EvaluateArea(HealthServer server) {
        super(server);
        for (JsonElement e : seed("seed-evaluate.json").getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = state.userByPhone(u.get("phone").getAsString());
            if (user == null) continue;
            for (JsonElement ae : u.getAsJsonArray("appointments")) {
                JsonObject a = ae.getAsJsonObject();
                Appointment ap = new Appointment();
                ap.id = state.newId();
                ap.userId = user.id;
                ap.appointmentDate = a.get("appointmentDate").getAsString();
                ap.hospitalCode = a.get("hospitalCode").getAsString();
                ap.sectionName = a.get("sectionName").getAsString();
                ap.doctorName = a.get("doctorName").getAsString();
                if (a.has("judge")) {
                    JsonObject j = a.getAsJsonObject("judge");
                    ap.judge = judge(j.get("judgeStore").getAsInt(), j.get("judgeContent").getAsString(), j.get("createTime").getAsString());
                }
                appointments.put(ap.id, ap);
            }
            inquiryJudges.put(user.id, withIds(u.getAsJsonArray("inquiryJudges"), "judgeId"));
            accompanyJudges.put(user.id, withIds(u.getAsJsonArray("accompanyJudges"), "id"));
            followed.put(user.id, withIds(u.getAsJsonArray("followedDoctors"), null));
            JsonObject file = u.getAsJsonObject("healthFile").deepCopy();
            file.addProperty("id", state.newId());
            file.addProperty("userId", user.id);
            healthFiles.put(user.id, file);
        }
    }

    /** The entries of a seed list, each given a new id under the key (none for a null key). */
    private List<JsonObject> withIds(JsonArray seed, String idKey) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (idKey != null) o.addProperty(idKey, state.newId());
            list.add(o);
        }
        return list;
    }

    private Judge judge(int store, String content, String createTime) {
        Judge j = new Judge();
        j.id = state.newId();
        j.judgeStore = store;
        j.judgeContent = content;
        j.createTime = createTime;
        return j;
    }

    @Override
    JsonObject api(String apiCode, JSONObject p, String token) {
        switch (apiCode) {
            case "app.tAppointment.getAppointmentList":
                return HealthServer.ok(page(appointmentList(server.user(token)), p.getString("page"), p.getString("limit")));
            case "app.tAppointment.getEvaluate":
                evaluate(server.user(token), p);
                return HealthServer.ok(null);
            case "app.tAppointment.getEvaluateInfo": {
                Appointment a = own(server.user(token), p.getString("id"));
                if (a.judge == null || a.judge.id != HealthServer.num(p.getString("judgeId"))) throw HealthServer.fail("评价不存在");
                JsonObject o = new JsonObject();
                o.addProperty("judgeContent", a.judge.judgeContent);
                o.addProperty("judgeStore", a.judge.judgeStore);
                o.addProperty("doctorName", a.doctorName);
                o.addProperty("hospitalName", state.hospitalName(a.hospitalCode));
                o.addProperty("sectionName", a.sectionName);
                o.addProperty("createTime", a.judge.createTime);
                return HealthServer.ok(o);
            }
            case "app.tAppointment.delEvaluate":
                judged(server.user(token), HealthServer.num(p.getString("id"))).judge = null;
                return HealthServer.ok(null);
            case "app.accompany.accompanyJudgeList":
                return HealthServer.ok(page(accompanyJudges.get(server.user(token).id), p.getString("page"), p.getString("limit")));
            case "app.tAppointment.selUserDoctorMap": {
                JsonArray list = new JsonArray();
                for (JsonObject d : doctors(server.user(token).id)) {
                    JsonObject o = d.deepCopy();
                    o.addProperty("hospitalName", state.hospitalName(d.get("hospitalCode").getAsString()));
                    list.add(o);
                }
                return HealthServer.ok(list);
            }
            case "app.tAppointment.healthyfileInfo":
                return HealthServer.ok(healthFiles.get(server.user(token).id));
            case "app.tAppointment.updateHealthyfile":
                updateFile(server.user(token), p);
                return HealthServer.ok(null);
            default:
                return null;
        }
    }

    @Override
    JsonElement legacy(String page, Map<String, String> q) {
        switch (page) {
            case "PersonalAction_getAllRegInfo.do": {
                // Judge type 122 is the inquiry evaluations; this area keeps no other kind here.
                User u = legacyUser(q.get("userId"));
                List<JsonObject> list = "122".equals(q.get("judgeType")) ? inquiryJudges.get(u.id) : null;
                return server.legacyOk("", page(list, q.get("pageNo"), "10"));
            }
            case "HospitalFrontAction_getHospitalInfoByCode.do":
                return server.legacyOk("", server.hospitalJson(server.hospital(q.get("hospitalCode"))));
            case "DoctorFrontAction_removeAttentionDoctorNew.do": {
                List<JsonObject> list = doctors(legacyUser(q.get("userId")).id);
                for (JsonObject d : list) {
                    if (d.get("hospitalCode").getAsString().equals(q.get("hospitalCode"))
                            && d.get("doctorCode").getAsString().equals(q.get("doctorCode"))) {
                        list.remove(d);
                        return server.legacyOk("取消关注成功", null);
                    }
                }
                return HealthServer.legacyReply("1", "未关注该医生", null);
            }
            default:
                return null;
        }
    }

    private User legacyUser(String userId) {
        User u = state.users.get(HealthServer.num(userId == null ? "" : userId));
        if (u == null) throw HealthServer.fail("用户不存在");
        return u;
    }

    /** The doctors a user follows; the list itself, so changes stay. */
    List<JsonObject> doctors(int userId) {
        List<JsonObject> list = followed.get(userId);
        if (list == null) followed.put(userId, list = new ArrayList<>());
        return list;
    }

    /** Page n (from 1) of the list, limit entries each. */
    private static JsonArray page(List<JsonObject> all, String page, String limit) {
        int size = HealthServer.num(limit), from = (HealthServer.num(page) - 1) * size;
        JsonArray out = new JsonArray();
        if (all != null) for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }

    /** The user's past appointments, latest first, with whether and how they were rated. */
    private List<JsonObject> appointmentList(User me) {
        List<JsonObject> list = new ArrayList<>();
        for (Appointment a : appointments.values()) {
            if (a.userId != me.id) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(a.id));
            o.addProperty("appointmentDate", a.appointmentDate);
            o.addProperty("hospitalName", state.hospitalName(a.hospitalCode));
            o.addProperty("sectionName", a.sectionName);
            o.addProperty("doctorName", a.doctorName);
            o.addProperty("judgeStatus", a.judge == null ? 0 : 1);
            if (a.judge != null) {
                o.addProperty("judgeId", a.judge.id);
                o.addProperty("judgeStore", a.judge.judgeStore);
            }
            list.add(o);
        }
        list.sort((x, y) -> y.get("appointmentDate").getAsString().compareTo(x.get("appointmentDate").getAsString()));
        return list;
    }

    private Appointment own(User me, String id) {
        Appointment a = appointments.get(HealthServer.num(id == null ? "" : id));
        if (a == null || a.userId != me.id) throw HealthServer.fail("预约记录不存在");
        return a;
    }

    private Appointment judged(User me, int judgeId) {
        for (Appointment a : appointments.values()) {
            if (a.userId == me.id && a.judge != null && a.judge.id == judgeId) return a;
        }
        throw HealthServer.fail("评价不存在");
    }

    /** A rating of 1 to 5 stars and a text for an appointment not rated yet. */
    private void evaluate(User me, JSONObject p) {
        Appointment a = own(me, p.getString("id"));
        if (a.judge != null) throw HealthServer.fail("该预约已评价");
        String store = p.getString("judgeStore");
        if (store == null || !store.matches("[1-5]")) throw HealthServer.fail("请为医生评分");
        String content = p.getString("judgeContents");
        if (HealthServer.empty(content)) throw HealthServer.fail("请填写评价内容");
        a.judge = judge(Integer.parseInt(store), content.trim(), State.now());
    }

    /** Sets the given fields of the user's file, making the file if the user has none yet. */
    private void updateFile(User me, JSONObject p) {
        JsonObject file = healthFiles.get(me.id);
        String id = p.getString("id");
        if (id != null && (file == null || file.get("id").getAsInt() != HealthServer.num(id))) throw HealthServer.fail("健康档案不存在");
        if (file == null) {
            file = new JsonObject();
            file.addProperty("id", state.newId());
            file.addProperty("userId", me.id);
            file.addProperty("createTime", State.now());
        }
        for (String key : p.keySet()) {
            if (key.equals("id")) continue;
            if (!FILE_FIELDS.contains(key)) throw HealthServer.fail("参数错误");
            String value = p.getString(key);
            if ((key.equals("height") || key.equals("weight")) && (value == null || !value.matches("\\d{1,3}(\\.\\d+)?"))) {
                throw HealthServer.fail(key.equals("height") ? "请输入正确的身高" : "请输入正确的体重");
            }
            file.addProperty(key, value);
        }
        healthFiles.put(me.id, file);
    }
}
