/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the in-memory state of the app's server replacement. Users, sessions, SMS codes, patients, visit
 * cards, inpatient numbers and uploaded files, seeded from seed.json beside this class.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class State {

    static class User {
        int id, sex;
        String phone, password, name, identityNo, email = "", headImg = "", createTime;
    }

    static class Patient {
        int id, userId, isMale, isDefault, isSelf;
        String patientName, identityCardNo, telphone, createTime;
    }

    static class Card {
        int id, patientId, cardType;
        String hospitalCode, cardNo, createTime;
    }

    static class Record {
        int id, patientId;
        String hospitalCode, hospitalizedOnlyNum, createTime;
    }

    /** A phone whose SMS code was checked: what it may do next (opType of the send). */
    static class Verified {
        String phone;
        int opType;
    }

    final String appId, signSecret, apkFile, legacyExtendDefault;
    final JsonObject version, extendDefaults;
    final JsonArray cities;
    final Map<String, JsonObject> hospitals = new LinkedHashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Patient> patients = new LinkedHashMap<>();
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    final Map<Integer, Record> records = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** phone → [code, opType] waiting to be verified. */
    final Map<String, String[]> pendingSms = new HashMap<>();
    /** phone → last code sent, kept for tests. */
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Verified> verified = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1;

    State(JsonObject seed) {
        appId = seed.get("appId").getAsString();
        signSecret = seed.get("signSecret").getAsString();
        apkFile = seed.get("apkFile").getAsString();
        version = seed.getAsJsonObject("version");
        extendDefaults = seed.getAsJsonObject("extendDefaults");
        legacyExtendDefault = seed.get("legacyExtendDefault").getAsString();
        cities = seed.getAsJsonArray("cities");
        for (JsonElement h : seed.getAsJsonArray("hospitals")) {
            hospitals.put(h.getAsJsonObject().get("hospitalCode").getAsString(), h.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.id = newId();
            user.phone = u.get("phone").getAsString();
            user.password = u.get("password").getAsString();
            user.name = u.get("name").getAsString();
            user.sex = u.get("sex").getAsInt();
            user.identityNo = u.get("identityNo").getAsString();
            user.email = u.get("email").getAsString();
            user.createTime = u.get("createTime").getAsString();
            users.put(user.id, user);
            for (JsonElement pe : u.getAsJsonArray("patients")) {
                JsonObject p = pe.getAsJsonObject();
                Patient patient = new Patient();
                patient.id = newId();
                patient.userId = user.id;
                patient.patientName = p.get("patientName").getAsString();
                patient.isMale = p.get("isMale").getAsInt();
                patient.identityCardNo = p.get("identityCardNo").getAsString();
                patient.telphone = p.get("telphone").getAsString();
                patient.isDefault = p.get("isDefault").getAsInt();
                patient.isSelf = p.get("isSelf").getAsInt();
                patient.createTime = user.createTime;
                patients.put(patient.id, patient);
                if (p.has("cards")) for (JsonElement ce : p.getAsJsonArray("cards")) {
                    JsonObject c = ce.getAsJsonObject();
                    addCard(patient.id, c.get("hospitalCode").getAsString(), c.get("cardType").getAsInt(), c.get("cardNo").getAsString());
                }
                if (p.has("records")) for (JsonElement re : p.getAsJsonArray("records")) {
                    JsonObject r = re.getAsJsonObject();
                    addRecord(patient.id, r.get("hospitalCode").getAsString(), r.get("hospitalizedOnlyNum").getAsString());
                }
            }
        }
    }

    static State load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(in).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    int newId() {
        return nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    List<Patient> patientsOf(int userId) {
        List<Patient> list = new ArrayList<>();
        for (Patient p : patients.values()) if (p.userId == userId) list.add(p);
        return list;
    }

    /** Cards of a patient; hospitalCode null, empty or "0" means every hospital. */
    List<Card> cardsOf(int patientId, String hospitalCode) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.patientId == patientId && matches(hospitalCode, c.hospitalCode)) list.add(c);
        }
        return list;
    }

    List<Record> recordsOf(int patientId, String hospitalCode) {
        List<Record> list = new ArrayList<>();
        for (Record r : records.values()) {
            if (r.patientId == patientId && matches(hospitalCode, r.hospitalCode)) list.add(r);
        }
        return list;
    }

    private static boolean matches(String filter, String hospitalCode) {
        return filter == null || filter.isEmpty() || "0".equals(filter) || filter.equals(hospitalCode);
    }

    Card addCard(int patientId, String hospitalCode, int cardType, String cardNo) {
        Card c = new Card();
        c.id = newId();
        c.patientId = patientId;
        c.hospitalCode = hospitalCode;
        c.cardType = cardType;
        c.cardNo = cardNo;
        c.createTime = now();
        cards.put(c.id, c);
        return c;
    }

    Record addRecord(int patientId, String hospitalCode, String onlyNum) {
        Record r = new Record();
        r.id = newId();
        r.patientId = patientId;
        r.hospitalCode = hospitalCode;
        r.hospitalizedOnlyNum = onlyNum;
        r.createTime = now();
        records.put(r.id, r);
        return r;
    }

    /** Removes a patient with its cards and records; the first one left becomes default if needed. */
    void removePatient(Patient p) {
        patients.remove(p.id);
        for (Card c : cardsOf(p.id, null)) cards.remove(c.id);
        for (Record r : recordsOf(p.id, null)) records.remove(r.id);
        List<Patient> left = patientsOf(p.userId);
        if (p.isDefault == 1 && !left.isEmpty()) left.get(0).isDefault = 1;
    }

    void setDefault(Patient p) {
        for (Patient other : patientsOf(p.userId)) other.isDefault = other.id == p.id ? 1 : 0;
    }

    /** The hospital's own patient number, the same for every card and record of a patient there. */
    static String hisId(int patientId, String hospitalCode) {
        return "H" + hospitalCode + String.format("%06d", patientId);
    }

    String hospitalName(String code) {
        JsonObject h = hospitals.get(code);
        return h == null ? "" : h.get("hospitalName").getAsString();
    }

    /** The hospital's settings: the seed defaults overlaid with its own "extend" entries. */
    JsonObject extend(String code) {
        JsonObject e = extendDefaults.deepCopy();
        JsonObject h = hospitals.get(code);
        if (h != null && h.has("extend")) {
            for (Entry<String, JsonElement> o : h.getAsJsonObject("extend").entrySet()) e.add(o.getKey(), o.getValue());
        }
        return e;
    }

    String legacyExtend(String code) {
        JsonObject h = hospitals.get(code);
        return h != null && h.has("legacyExtend") ? h.get("legacyExtend").getAsString() : legacyExtendDefault;
    }

    String cardTypeName(String hospitalCode, int cardType) {
        JsonObject h = hospitals.get(hospitalCode);
        if (h != null) for (JsonElement t : h.getAsJsonArray("cardTypes")) {
            if (t.getAsJsonObject().get("id").getAsInt() == cardType) return t.getAsJsonObject().get("text").getAsString();
        }
        return null;
    }
}
