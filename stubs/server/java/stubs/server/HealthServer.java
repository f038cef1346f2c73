/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the app's server on this machine. JDK HttpServer on 127.0.0.1; answers the signed gateway
 * (…/gw/api, BBean {code,msg,data}), the legacy *.do pages (BaseBean {code,memo,data}), the
 * avatar upload and the update download. It stands in for the SMS service too: codes it "sends"
 * are printed and kept for lastSmsCode(phone).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welsadex.healthyhebei.utils.SignUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.server.State.Card;
import stubs.server.State.Patient;
import stubs.server.State.Record;
import stubs.server.State.User;
import stubs.server.State.Verified;

public class HealthServer {

    public static final int DEFAULT_PORT = 8089;
    private static final String PREFIX = "hebHealthyApp.";

    final State state = State.load();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    /** The parts of the server that answer one area of the app each. */
    private final List<Area> areas = Arrays.asList(
            new RegisterArea(this),
            new CostArea(this),
            new ReportArea(this),
            new EvaluateArea(this),
            new ServiceArea(this),
            new InquiryArea(this),
            new MeetingArea(this));

    /** Start command: {@code java stubs.server.HealthServer [port]}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new HealthServer().start(port);
        System.out.println("[server] listening on http://127.0.0.1:" + port);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The last SMS code "sent" to this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSms.get(phone);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            synchronized (state) {
                if (path.endsWith("/gw/api")) {
                    sendJson(ex, gateway(new String(body, StandardCharsets.UTF_8)));
                } else if (path.endsWith("/zt/file/upload")) {
                    sendJson(ex, upload(ex, body));
                } else if (path.contains("/zt/file/get/")) {
                    String name = path.substring(path.lastIndexOf('/') + 1);
                    byte[] file = state.files.get(name);
                    if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", file);
                } else if (path.endsWith("/appDownload.do")) {
                    sendApk(ex);
                } else if (handledByArea(ex, path, body)) {
                    return;
                } else if (path.endsWith(".do")) {
                    sendJson(ex, legacy(path.substring(path.lastIndexOf('/') + 1), form(ex, body)));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The area of this type, for areas that share data. */
    <T extends Area> T area(Class<T> type) {
        for (Area area : areas) if (type.isInstance(area)) return type.cast(area);
        throw new IllegalArgumentException(type.getName());
    }

    private boolean handledByArea(HttpExchange ex, String path, byte[] body) throws IOException {
        for (Area area : areas) if (area.http(ex, path, body)) return true;
        return false;
    }

    void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendApk(HttpExchange ex) throws IOException {
        File apk = new File(state.apkFile);
        if (!apk.isFile()) {
            send(ex, 404, "text/plain", "no package".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment;filename=HealthyHebei.apk");
        send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Query parameters plus a url-encoded form body. */
    static Map<String, String> form(HttpExchange ex, byte[] body) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        parsePairs(ex.getRequestURI().getRawQuery(), map);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parsePairs(String text, Map<String, String> map) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- replies

    static class Failure extends RuntimeException {
        final String code;

        Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Failure fail(String msg) {
        return new Failure("1", msg);
    }

    /** Gateway reply BBean {code, msg, data}. */
    static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return reply("0", "SUCCESS", data);
    }

    /** Legacy reply BaseBean {code, memo, data}; data is JSON text. */
    static JsonObject legacyReply(String code, String memo, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("memo", memo);
        if (data != null) o.addProperty("data", data);
        return o;
    }

    JsonObject legacyOk(String memo, JsonElement data) {
        return legacyReply("0", memo, data == null ? null : gson.toJson(data));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            throw fail("参数错误");
        }
    }

    // ---------------------------------------------------------------- gateway

    private JsonObject gateway(String body) {
        JSONObject env;
        try {
            env = JSON.parseObject(body);
        } catch (Exception e) {
            env = null;
        }
        if (env == null || env.getString("sign") == null) return reply("20001", "请求格式错误", null);
        if (!state.appId.equals(env.getString("appId"))
                || !SignUtils.sign(env, state.signSecret).equals(env.getString("sign"))) {
            return reply("20002", "签名错误", null);
        }
        JSONObject p = env.getJSONObject("params");
        if (p == null) p = new JSONObject();
        String apiCode = String.valueOf(env.getString("apiCode"));
        if (apiCode.startsWith(PREFIX)) apiCode = apiCode.substring(PREFIX.length());
        try {
            return api(apiCode, p, env.getString("token"));
        } catch (Failure f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    private JsonObject api(String apiCode, JSONObject p, String token) {
        switch (apiCode) {
            // account
            case "app.sys.sms.send":
                return smsSend(p.getString("phone"), num(p.getString("opType")));
            case "app.sys.sms.verficationSmsCode":
                return smsVerify(p.getString("phone"), p.getString("smsCode"));
            case "app.sysuser.register":
                return register(p);
            case "app.sysuser.login":
                return login(p.getString("phone"), p.getString("password"));
            case "app.sysuser.updatePassword":
                return updatePassword(p.getString("registerId"), p.getString("password"));
            case "app.sysuser.getLoginUserInfo":
                return ok(infoJson(user(token)));
            case "app.sysuser.logout":
                user(token);
                state.tokens.remove(token);
                return ok(null);
            case "app.sysuser.updateInfo":
                return updateInfo(user(token), p);
            // hospitals
            case "app.baseHospitalInfo.getCityListHospitalList":
                return ok(cityHospitalList());
            case "app.baseHospitalInfo.getHospitalCityList": {
                JsonObject data = new JsonObject();
                data.add("hospitalList", hospitalList(-1));
                return ok(data);
            }
            case "app.baseHospitalInfo.getHospitalExtendByHospitalCode":
                return ok(state.extend(hospital(p.getString("hospitalCode")).get("hospitalCode").getAsString()));
            case "web.card.selCardTypeByHospital":
                return ok(hospital(p.getString("hospitalCode")).getAsJsonArray("cardTypes"));
            // patients, cards, inpatient numbers
            case "app.patient.selAllPatientByUserId": {
                JsonArray list = new JsonArray();
                for (Patient pt : state.patientsOf(user(token).id)) list.add(patientJson(pt));
                return ok(list);
            }
            case "app.patient.selPatientById":
                return ok(patientJson(own(user(token), p.getString("id"))));
            case "app.patient.delPatientById":
                deletePatient(own(user(token), p.getString("id")));
                return ok(null);
            case "app.patient.setDefault":
                state.setDefault(own(user(token), p.getString("id")));
                return ok(null);
            case "web.basePatientInfo.addPatient":
                return addPatient(user(token), p);
            case "web.basePatientInfo.updatePatient":
                return updatePatient(user(token), p);
            case "web.basePatientInfo.selPatientCardByUserId":
                return ok(patientCards(user(token), p.getString("hospitalCode"), "true".equals(p.getString("isDefault"))));
            case "web.basePatientInfo.selHospitalizedRecordByUserId":
                return ok(patientRecords(user(token), p.getString("hospitalCode"), "true".equals(p.getString("isDefault"))));
            case "web.card.addCard":
                return addCard(user(token), p);
            case "app.hospitalizedRecord.addHospitalizedRecord":
                return addRecord(user(token), p);
            default:
                for (Area area : areas) {
                    JsonObject answer = area.api(apiCode, p, token);
                    if (answer != null) return answer;
                }
                throw fail("未知接口: " + apiCode);
        }
    }

    User user(String token) {
        Integer id = token == null ? null : state.tokens.get(token);
        User u = id == null ? null : state.users.get(id);
        if (u == null) throw new Failure("10000", "登录已失效，请重新登录");
        return u;
    }

    Patient own(User me, String id) {
        Patient p = state.patients.get(num(id));
        if (p == null || p.userId != me.id) throw fail("就诊人不存在");
        return p;
    }

    JsonObject hospital(String code) {
        JsonObject h = code == null ? null : state.hospitals.get(code);
        if (h == null) throw fail("医院不存在");
        return h;
    }

    // ---------------------------------------------------------------- account

    private String sendCode(String phone, int opType) {
        String code = String.format("%06d", random.nextInt(1000000));
        state.pendingSms.put(phone, new String[]{code, String.valueOf(opType)});
        state.lastSms.put(phone, code);
        System.out.println("[sms] " + phone + " <- " + code);
        return code;
    }

    static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
    }

    /** opType 1 register, 2 forgot password, 3 change password, 4 patient phone. */
    private JsonObject smsSend(String phone, int opType) {
        checkPhone(phone);
        boolean registered = state.userByPhone(phone) != null;
        if (opType == 1 && registered) throw fail("该手机号已注册");
        if ((opType == 2 || opType == 3) && !registered) throw fail("该手机号未注册");
        sendCode(phone, opType);
        return ok(gson.toJsonTree(phone));
    }

    private JsonObject smsVerify(String phone, String smsCode) {
        String[] pending = phone == null ? null : state.pendingSms.get(phone);
        if (pending == null || !pending[0].equals(smsCode)) throw fail("验证码错误");
        state.pendingSms.remove(phone);
        Verified v = new Verified();
        v.phone = phone;
        v.opType = Integer.parseInt(pending[1]);
        String registerId = UUID.randomUUID().toString().replace("-", "");
        state.verified.put(registerId, v);
        JsonObject data = new JsonObject();
        data.addProperty("registerId", registerId);
        return ok(data);
    }

    /** The verified phone behind a registerId, used up here; it must come from a send of one of opTypes. */
    private Verified takeVerified(String registerId, int... opTypes) {
        Verified v = registerId == null ? null : state.verified.get(registerId);
        if (v != null) for (int op : opTypes) {
            if (v.opType == op) {
                state.verified.remove(registerId);
                return v;
            }
        }
        throw fail("验证已失效，请重新获取验证码");
    }

    private JsonObject register(JSONObject p) {
        String password = p.getString("password"), name = p.getString("name"), identityNo = p.getString("identityNo");
        if (empty(password) || password.length() < 6) throw fail("密码不得少于6位");
        if (empty(name)) throw fail("请输入真实姓名");
        if (empty(identityNo)) throw fail("请输入身份证号");
        Verified v = takeVerified(p.getString("registerId"), 1);
        // The register screen has its own branch for this answer.
        if (state.userByPhone(v.phone) != null) return reply("0", "PHONEEXIST", gson.toJsonTree(""));
        User u = new User();
        u.id = state.newId();
        u.phone = v.phone;
        u.password = password;
        u.name = name.trim();
        u.sex = "1".equals(p.getString("sex")) ? 1 : 0;
        u.identityNo = identityNo.trim().toUpperCase();
        u.createTime = State.now();
        state.users.put(u.id, u);
        Patient self = newPatient(u.id, u.name, u.sex, u.identityNo, u.phone);
        self.isSelf = 1;
        return reply("0", "SUCCESS", gson.toJsonTree(""));
    }

    private JsonObject login(String phone, String password) {
        User u = phone == null ? null : state.userByPhone(phone);
        if (u == null || !u.password.equals(password)) throw fail("手机号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, u.id);
        JsonObject data = userJson(u);
        data.addProperty("sex", u.sex);
        data.addProperty("token", token);
        return ok(data);
    }

    private JsonObject updatePassword(String registerId, String password) {
        if (empty(password) || password.length() < 6) throw fail("密码不得少于6位");
        Verified v = takeVerified(registerId, 2, 3);
        User u = state.userByPhone(v.phone);
        if (u == null) throw fail("该手机号未注册");
        u.password = password;
        state.tokens.values().removeIf(id -> id == u.id);
        return ok(null);
    }

    private JsonObject updateInfo(User me, JSONObject p) {
        if (p.containsKey("phone")) {
            String phone = p.getString("phone");
            checkPhone(phone);
            User other = state.userByPhone(phone);
            if (other != null && other != me) throw fail("该手机号已被其他账号使用");
            me.phone = phone;
        }
        if (p.containsKey("sex")) me.sex = "1".equals(p.getString("sex")) ? 1 : 0;
        if (p.containsKey("email")) me.email = p.getString("email");
        if (p.containsKey("headImg")) me.headImg = p.getString("headImg");
        return ok(null);
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("sysUserId", String.valueOf(u.id));
        o.addProperty("name", u.name);
        o.addProperty("phone", u.phone);
        o.addProperty("identityNo", u.identityNo);
        o.addProperty("email", u.email);
        o.addProperty("headImg", u.headImg);
        o.addProperty("createTime", u.createTime);
        return o;
    }

    private static JsonObject infoJson(User u) {
        JsonObject o = userJson(u);
        o.addProperty("sex", String.valueOf(u.sex));
        return o;
    }

    // ---------------------------------------------------------------- patients and cards

    private Patient newPatient(int userId, String name, int isMale, String idNo, String phone) {
        if (empty(name)) throw fail("请输入姓名");
        if (empty(idNo)) throw fail("请输入身份证号");
        List<Patient> mine = state.patientsOf(userId);
        if (mine.size() >= 5) throw fail("就诊人数量不能超过5人");
        for (Patient o : mine) if (o.identityCardNo.equalsIgnoreCase(idNo.trim())) throw fail("该就诊人已存在");
        Patient p = new Patient();
        p.id = state.newId();
        p.userId = userId;
        p.patientName = name.trim();
        p.isMale = isMale;
        p.identityCardNo = idNo.trim().toUpperCase();
        p.telphone = phone;
        p.isDefault = mine.isEmpty() ? 1 : 0;
        p.createTime = State.now();
        state.patients.put(p.id, p);
        return p;
    }

    private void deletePatient(Patient p) {
        if (state.patientsOf(p.userId).size() <= 1) throw fail("最少保留一个就诊人信息");
        state.removePatient(p);
    }

    private JsonObject addPatient(User me, JSONObject p) {
        String phone = p.getString("telphone");
        checkPhone(phone);
        Verified v = state.verified.get(p.getString("registerId"));
        if (v == null || !phone.equals(v.phone)) throw fail("请先验证手机号");
        newPatient(me.id, p.getString("patientName"), "1".equals(p.getString("isMale")) ? 1 : 0,
                p.getString("identityCardNo"), phone);
        takeVerified(p.getString("registerId"), 4);
        return reply("0", "添加就诊人成功", null);
    }

    private JsonObject updatePatient(User me, JSONObject p) {
        Patient pt = own(me, p.getString("id"));
        String phone = p.getString("telphone"), name = p.getString("patientName"), idNo = p.getString("identityCardNo");
        checkPhone(phone);
        if (empty(name)) throw fail("请输入姓名");
        if (empty(idNo)) throw fail("请输入身份证号");
        for (Patient o : state.patientsOf(me.id)) {
            if (o != pt && o.identityCardNo.equalsIgnoreCase(idNo.trim())) throw fail("该就诊人已存在");
        }
        Verified v = state.verified.get(p.getString("registerId"));
        if (v == null || !phone.equals(v.phone)) throw fail("请先验证手机号");
        takeVerified(p.getString("registerId"), 4);
        pt.patientName = name.trim();
        pt.identityCardNo = idNo.trim().toUpperCase();
        pt.isMale = "1".equals(p.getString("isMale")) ? 1 : 0;
        pt.telphone = phone;
        return reply("0", "修改就诊人成功", null);
    }

    private JsonObject addCard(User me, JSONObject p) {
        Patient pt = own(me, p.getString("patientId"));
        String code = p.getString("hospitalCode"), cardNo = p.getString("cardNo");
        hospital(code);
        if (!state.extend(code).get("isAddCard").getAsBoolean()) throw fail("该医院暂不支持绑定就诊卡");
        int cardType = num(p.getString("cardType"));
        if (state.cardTypeName(code, cardType) == null) throw fail("请选择卡类型");
        if (empty(cardNo)) throw fail("请输入卡号");
        for (Card c : state.cards.values()) {
            if (c.hospitalCode.equals(code) && c.cardType == cardType && c.cardNo.equals(cardNo.trim())) throw fail("该卡已被绑定");
        }
        state.addCard(pt.id, code, cardType, cardNo.trim());
        return reply("0", "添加卡成功", null);
    }

    private JsonObject addRecord(User me, JSONObject p) {
        Patient pt = own(me, p.getString("patientId"));
        String code = p.getString("hospitalCode"), num = p.getString("hospitalizedOnlyNum");
        hospital(code);
        if (!state.extend(code).get("isAddHospitalizedOnlyNum").getAsBoolean()) throw fail("该医院暂不支持绑定住院号");
        if (empty(num)) throw fail("请输入住院号");
        for (Record r : state.records.values()) {
            if (r.hospitalCode.equals(code) && r.hospitalizedOnlyNum.equals(num.trim())) throw fail("该住院号已被绑定");
        }
        state.addRecord(pt.id, code, num.trim());
        return reply("0", "添加成功", null);
    }

    /** Patients of the user (only the default one when onlyDefault), each with its cards at the hospital. */
    private JsonArray patientCards(User me, String hospitalCode, boolean onlyDefault) {
        JsonArray list = new JsonArray();
        for (Patient pt : state.patientsOf(me.id)) {
            if (onlyDefault && pt.isDefault != 1) continue;
            JsonObject o = patientJson(pt);
            JsonArray cards = new JsonArray();
            for (Card c : state.cardsOf(pt.id, hospitalCode)) cards.add(cardJson(c));
            o.add("cards", cards);
            list.add(o);
        }
        return list;
    }

    private JsonArray patientRecords(User me, String hospitalCode, boolean onlyDefault) {
        JsonArray list = new JsonArray();
        for (Patient pt : state.patientsOf(me.id)) {
            if (onlyDefault && pt.isDefault != 1) continue;
            JsonObject o = patientJson(pt);
            JsonArray records = new JsonArray();
            for (Record r : state.recordsOf(pt.id, hospitalCode)) records.add(recordJson(r));
            if (records.size() > 0) o.addProperty("hospitalizedRecordId", records.get(0).getAsJsonObject().get("id").getAsString());
            o.add("hospitalizedInfoVOList", records);
            list.add(o);
        }
        return list;
    }

    static JsonObject patientJson(Patient p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("userId", p.userId);
        o.addProperty("patientName", p.patientName);
        o.addProperty("identityCardNo", p.identityCardNo);
        o.addProperty("isMale", p.isMale);
        o.addProperty("sex", String.valueOf(p.isMale));
        o.addProperty("telphone", p.telphone);
        o.addProperty("phone", p.telphone);
        o.addProperty("isDefault", p.isDefault);
        o.addProperty("isSelf", p.isSelf);
        o.addProperty("creatTime", p.createTime);
        return o;
    }

    JsonObject cardJson(Card c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("hospitalCode", c.hospitalCode);
        o.addProperty("hospitalName", state.hospitalName(c.hospitalCode));
        o.addProperty("cardType", c.cardType);
        o.addProperty("cardTypeName", state.cardTypeName(c.hospitalCode, c.cardType));
        o.addProperty("cardNum", c.cardNo);
        o.addProperty("patientHisId", State.hisId(c.patientId, c.hospitalCode));
        return o;
    }

    JsonObject recordJson(Record r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("hospitalCode", r.hospitalCode);
        o.addProperty("hospitalName", state.hospitalName(r.hospitalCode));
        o.addProperty("hospitalizedOnlyNum", r.hospitalizedOnlyNum);
        o.addProperty("hospitalizedOnlyNumType", 1);
        o.addProperty("hospitalizedNum", r.hospitalizedOnlyNum);
        o.addProperty("hospitalizationState", 1);
        o.addProperty("inHospitalTime", r.createTime);
        o.addProperty("patientHisId", State.hisId(r.patientId, r.hospitalCode));
        o.addProperty("hospitalizedRecordNo", String.valueOf(r.id));
        o.addProperty("hospitalizedSerialNum", r.hospitalizedOnlyNum + "-1");
        o.addProperty("medicalRecords", r.hospitalizedOnlyNum);
        return o;
    }

    // ---------------------------------------------------------------- hospitals

    JsonObject hospitalJson(JsonObject h) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"hospitalCode", "hospitalName", "hospitalLevel", "address", "telphone", "cityId"}) {
            o.add(k, h.get(k));
        }
        o.addProperty("iconUrl", "");
        return o;
    }

    /** Hospitals of a city, or all of them for cityId &lt;= 0. */
    private JsonArray hospitalList(int cityId) {
        JsonArray list = new JsonArray();
        for (JsonObject h : state.hospitals.values()) {
            if (cityId <= 0 || h.get("cityId").getAsInt() == cityId) list.add(hospitalJson(h));
        }
        return list;
    }

    /** Cities with their hospitals, after a first "不限" entry holding every hospital. */
    private JsonObject cityHospitalList() {
        JsonArray cities = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", 0);
        all.addProperty("text", "不限");
        all.add("hospitalList", hospitalList(-1));
        cities.add(all);
        for (JsonElement e : state.cities) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("text", c.get("name"));
            o.add("hospitalList", hospitalList(c.get("id").getAsInt()));
            cities.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("cityList", cities);
        return data;
    }

    // ---------------------------------------------------------------- avatar upload

    private JsonObject upload(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return reply("1", "请选择文件", null);
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "");
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            int headStart = pos + boundary.length() + 4;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) break;
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                String ext = head.matches("(?s).*filename=\"[^\"]*\\.png\".*") ? "png" : "jpg";
                String name = state.newId() + "." + ext;
                state.files.put(name, Arrays.copyOfRange(body, headEnd + 4, end));
                String host = ex.getRequestHeaders().getFirst("Host");
                JsonObject data = new JsonObject();
                data.addProperty("path", "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/zt/file/get/" + name);
                return ok(data);
            }
            pos = end + 2;
        }
        return reply("1", "请选择文件", null);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- legacy *.do pages

    private JsonElement legacy(String page, Map<String, String> q) {
        try {
            switch (page) {
                case "appVersionUpdate.do":
                    return legacyOk("", state.version);
                case "commonAction_sendMsg.do": {
                    // The old add-patient screen checks the code against the message text itself.
                    String phone = q.get("phone");
                    checkPhone(phone);
                    String code = sendCode(phone, 4);
                    JsonObject o = new JsonObject();
                    o.addProperty("mobile", phone);
                    o.addProperty("code", "1");
                    o.addProperty("time", State.now());
                    o.addProperty("message", "发送成功");
                    o.addProperty("content", "您的验证码为" + code + "，请勿泄露。");
                    return o;
                }
                case "PatientAction_getPatientByUserId.do":
                    return legacyOk("", legacyPatients(state.patientsOf(num(q.get("userId")))));
                case "PatientAction_getPatientById.do":
                    return legacyOk("", legacyPatients(Arrays.asList(patient(q.get("id")))));
                case "PatientAction_addPatientIOS.do": {
                    User u = state.users.get(num(q.get("userId")));
                    if (u == null) throw fail("用户不存在");
                    String phone = q.get("telphone");
                    checkPhone(phone);
                    Patient p = newPatient(u.id, q.get("patientName"), "1".equals(q.get("isMale")) ? 1 : 0, q.get("identityCardNo"), phone);
                    if ("1".equals(q.get("isDefault"))) state.setDefault(p);
                    return legacyOk("添加就诊人成功", null);
                }
                case "PatientAction_delPatientById.do":
                    deletePatient(patient(q.get("id")));
                    return legacyOk("删除成功", null);
                case "PatientAction_upDeafultByPatientId.do":
                    state.setDefault(patient(q.get("id")));
                    return legacyOk("设置成功", null);
                case "CardFrontAction_getCardByPatientID.do":
                    return legacyOk("", legacyCards(patient(q.get("patientID")), null));
                case "CardFrontAction_selCardByMore.do":
                    return legacyOk("", legacyCards(patient(q.get("patientId")), q.get("hospitalCode")));
                case "CardFrontAction_delCardById.do":
                    if (state.cards.remove(num(q.get("id"))) == null) throw fail("就诊卡不存在");
                    return legacyOk("删除卡成功", null);
                case "HosRecordAction_selHosRecordByPid.do":
                    return legacyRecordsReply(legacyRecords(patient(q.get("patientId")), null));
                case "HosRecordAction_selHosRecordByMore.do":
                    return legacyRecordsReply(legacyRecords(patient(q.get("patientId")), q.get("hospitalCode")));
                case "HosRecordAction_delHosRecordById.do":
                    if (state.records.remove(num(q.get("hosRecordId"))) == null) throw fail("住院号不存在");
                    return legacyOk("删除成功", null);
                case "HospitalFrontAction_getHospitalExtend.do":
                    return legacyReply("0", "", state.legacyExtend(hospital(q.get("hospitalCode")).get("hospitalCode").getAsString()));
                case "HospitalFrontAction_getCity.do": {
                    // A bare list, not wrapped in code/memo/data.
                    JsonArray list = new JsonArray();
                    for (JsonElement e : state.cities) {
                        JsonObject c = e.getAsJsonObject(), o = new JsonObject();
                        o.add("id", c.get("id"));
                        o.addProperty("provinceID", 1);
                        o.addProperty("cityName", c.get("name").getAsString() + "市");
                        o.add("areaNo", c.get("areaNo"));
                        list.add(o);
                    }
                    return list;
                }
                case "HospitalFrontAction_getHospitalByCityIdFront.do": {
                    JsonArray list = new JsonArray();
                    int i = 0;
                    for (JsonElement e : hospitalList(num(q.get("cityId")))) {
                        JsonObject h = e.getAsJsonObject(), o = new JsonObject();
                        o.addProperty("ID", ++i);
                        o.add("HospitalCode", h.get("hospitalCode"));
                        o.add("HospitalName", h.get("hospitalName"));
                        o.add("HospitalLevel", h.get("hospitalLevel"));
                        o.add("Address", h.get("address"));
                        o.add("Telphone", h.get("telphone"));
                        o.add("IconUrl", h.get("iconUrl"));
                        o.add("hospitalCode", h.get("hospitalCode"));
                        o.add("hospitalName", h.get("hospitalName"));
                        o.add("iconUrl", h.get("iconUrl"));
                        list.add(o);
                    }
                    return legacyOk("", list);
                }
                case "appointAction_getBasicInfo.do":
                    return legacyOk("", basicInfo(hospital(q.get("hospitalCode")).get("hospitalCode").getAsString()));
                default:
                    for (Area area : areas) {
                        JsonElement answer = area.legacy(page, q);
                        if (answer != null) return answer;
                    }
                    return legacyReply("1", "未知接口: " + page, null);
            }
        } catch (Failure f) {
            return legacyReply(f.code, f.getMessage(), null);
        }
    }

    Patient patient(String id) {
        Patient p = state.patients.get(num(id));
        if (p == null) throw fail("就诊人不存在");
        return p;
    }

    /** Old-style patients carry both the lower-case and the capitalised names the old screens read. */
    private static JsonArray legacyPatients(List<Patient> list) {
        JsonArray a = new JsonArray();
        for (Patient p : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("ID", p.id);
            o.addProperty("userID", p.userId);
            o.addProperty("UserID", p.userId);
            o.addProperty("patientName", p.patientName);
            o.addProperty("PatientName", p.patientName);
            o.addProperty("identityCardNo", p.identityCardNo);
            o.addProperty("IdentityCardNo", p.identityCardNo);
            o.addProperty("isMale", p.isMale);
            o.addProperty("IsMale", p.isMale);
            o.addProperty("telphone", p.telphone);
            o.addProperty("Telphone", p.telphone);
            o.addProperty("isDefault", String.valueOf(p.isDefault == 1));
            o.addProperty("IsDefault", p.isDefault == 1);
            a.add(o);
        }
        return a;
    }

    private JsonArray legacyCards(Patient p, String hospitalCode) {
        JsonArray a = new JsonArray();
        for (Card c : state.cardsOf(p.id, hospitalCode)) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", c.id);
            o.addProperty("id", c.id);
            o.addProperty("PatientID", String.valueOf(p.id));
            o.addProperty("patientID", String.valueOf(p.id));
            o.addProperty("HospitalCode", c.hospitalCode);
            o.addProperty("hospitalCode", c.hospitalCode);
            o.addProperty("HospitalName", state.hospitalName(c.hospitalCode));
            o.addProperty("hospitalName", state.hospitalName(c.hospitalCode));
            o.addProperty("CardType", state.cardTypeName(c.hospitalCode, c.cardType));
            o.addProperty("cardType", state.cardTypeName(c.hospitalCode, c.cardType));
            o.addProperty("CardNo", c.cardNo);
            o.addProperty("cardNo", c.cardNo);
            o.addProperty("HisId", State.hisId(p.id, c.hospitalCode));
            o.addProperty("binding", "1");
            a.add(o);
        }
        return a;
    }

    /** A hospital's booking rules as the old pages give them: one entry of text flags, from its settings. */
    private JsonArray basicInfo(String hospitalCode) {
        JsonObject e = state.extend(hospitalCode), o = new JsonObject();
        o.addProperty("CanOrderNoRegister", e.get("canOrderNoRegister").getAsString());
        o.addProperty("OrderBeginTime", e.get("orderBegintime").getAsString());
        o.addProperty("IsNecessaryIdCard", "true");
        o.addProperty("HasBeginTime", "true");
        o.addProperty("DaysCanOrder", e.get("daysCanOrder").getAsString());
        o.addProperty("CanOrderToday", String.valueOf(e.get("isDayGuahao").getAsInt() == 1));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** The old pages answer a patient without inpatient numbers with a code of their own, not an empty list. */
    private JsonObject legacyRecordsReply(JsonArray records) {
        return records.size() == 0 ? legacyReply("1", "暂无住院号", null) : legacyOk("", records);
    }

    private JsonArray legacyRecords(Patient p, String hospitalCode) {
        JsonArray a = new JsonArray();
        for (Record r : state.recordsOf(p.id, hospitalCode)) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", String.valueOf(r.id));
            o.addProperty("HospitalCode", r.hospitalCode);
            o.addProperty("HospitalName", state.hospitalName(r.hospitalCode));
            o.addProperty("PatientID", String.valueOf(p.id));
            o.addProperty("HisPid", State.hisId(p.id, r.hospitalCode));
            o.addProperty("HospitalizedNum", r.hospitalizedOnlyNum);
            o.addProperty("CreatTime", r.createTime);
            o.addProperty("LastUpdate", r.createTime);
            o.addProperty("binding", "1");
            a.add(o);
        }
        return a;
    }
}
