/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's reports and the hospital guide: lab and exam reports, hospital profile, buildings, floors.
 * Seeded from seed-report.json: per patient (by identity card) the lab reports with their result
 * lines and the exam reports, dated so many days before the server starts; per hospital the rest
 * of its profile, its consultation notices and its buildings with their floors. The notices and
 * the floor picture (drawn here from the buildings) are served as pages of this server.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map.Entry;

import javax.imageio.ImageIO;

import stubs.server.HealthServer.Failure;
import stubs.server.State.Patient;

/**
 * Builds all reports once, in the constructor: each known patient is looked up in the seed by
 * identity card number, and each report's date is fixed from daysAgo against the clock at that
 * moment, so the dates stay the same while the server runs. api() answers the report and guide
 * codes and returns null for others, while http() serves the notice pages and the generated
 * floor-plan image and returns false for paths it does not own. A notice's link is its index in
 * the one list that holds every hospital's notices. Report lists leave out the result lines, which
 * checkoutDetail returns by itemId for a lab report of the user's own patient.
 */
class ReportArea extends Area {

    /** One report of a patient at a hospital: a lab report (with items) or an exam report. */
    static class Report {
        int patientId;
        String hospitalCode, patientType, date;
        JsonObject fields;
    }

    private final JsonObject guides;
    private final List<Report> labs = new ArrayList<>();
    private final List<Report> exams = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();

    ReportArea(HealthServer server) {
        super(server);
        JsonObject seed = seed("seed-report.json");
        guides = seed.getAsJsonObject("hospitals");
        for (Entry<String, JsonElement> h : guides.entrySet()) {
            for (JsonElement n : h.getValue().getAsJsonObject().getAsJsonArray("notices")) {
                n.getAsJsonObject().addProperty("hospitalCode", h.getKey());
                notices.add(n.getAsJsonObject());
            }
        }
        JsonObject patients = seed.getAsJsonObject("patients");
        for (Patient p : state.patients.values()) {
            JsonObject reports = patients.getAsJsonObject(p.identityCardNo);
            if (reports == null) continue;
            for (JsonElement e : reports.getAsJsonArray("labs")) labs.add(report(p, e.getAsJsonObject(), "reportTime"));
            for (JsonElement e : reports.getAsJsonArray("exams")) exams.add(report(p, e.getAsJsonObject(), "examDate"));
        }
    }

    private Report report(Patient p, JsonObject seed, String dateField) {
        Report r = new Report();
        r.patientId = p.id;
        r.fields = seed.deepCopy();
        r.hospitalCode = r.fields.remove("hospitalCode").getAsString();
        r.patientType = r.fields.remove("patientType").getAsString();
        long day = 24L * 3600 * 1000;
        r.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - r.fields.remove("daysAgo").getAsInt() * day));
        // A lab report carries its time with the date; an exam report has it apart, as examTime.
        JsonElement time = r.fields.remove("time");
        r.fields.addProperty(dateField, time == null ? r.date : r.date + " " + time.getAsString());
        r.fields.addProperty("itemId", String.valueOf(state.newId()));
        r.fields.addProperty("patientName", p.patientName);
        return r;
    }

    @Override
    JsonObject api(String apiCode, JSONObject p, String token) {
        switch (apiCode) {
            case "app.reportFrom.getCheckout":
                return HealthServer.ok(reports(labs, p, token));
            case "app.reportFrom.getExamine":
                return HealthServer.ok(reports(exams, p, token));
            case "app.reportFrom.getCheckoutDetail":
                return HealthServer.ok(checkoutDetail(p, token));
            case "app.baseHospitalInfo.getHospitalByHospitalCode":
                return HealthServer.ok(profile(p.getString("hospitalCode")));
            case "app.cmsInfo.getConsultationList":
                return HealthServer.ok(notices(p.getString("hospitalCode"), HealthServer.num(p.getString("page")), HealthServer.num(p.getString("limit"))));
            case "app.baseHospitalInfo.getBuildByHospitalCode": {
                // A building's code is its place in the hospital's list, from 1.
                JsonArray list = new JsonArray();
                List<JsonObject> all = buildings(p.getString("hospitalCode"));
                for (int i = 0; i < all.size(); i++) {
                    JsonObject o = new JsonObject();
                    o.add("buildName", all.get(i).get("buildName"));
                    o.addProperty("buildCode", String.valueOf(i + 1));
                    list.add(o);
                }
                return HealthServer.ok(list);
            }
            case "app.baseHospitalInfo.getFloorByHospitalCode":
                return HealthServer.ok(floors(p.getString("hospitalCode"), p.getString("buildCode")));
            case "app.baseHospitalInfo.getBuildPictureByHospitalCode": {
                JsonArray list = new JsonArray();
                String code = p.getString("hospitalCode");
                if (!buildings(code).isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("buildPicture", address() + "/report/plane/" + code + ".png");
                    list.add(o);
                }
                return HealthServer.ok(list);
            }
            default:
                return null;
        }
    }

    private String address() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The patient of the query: one of the user's members, known to the hospital by that number. */
    private Patient patientOf(JSONObject p, String token) {
        Patient pt = server.own(server.user(token), p.getString("patientId"));
        String code = server.hospital(p.getString("hospitalCode")).get("hospitalCode").getAsString();
        String hisId = p.getString("patientHisId");
        if (hisId != null && !hisId.equals(State.hisId(pt.id, code))) throw HealthServer.fail("就诊人信息有误");
        return pt;
    }

    /** The reports of the patient at the hospital, of the visit type (1 outpatient, 0 inpatient), dated within the range. */
    private JsonArray reports(List<Report> all, JSONObject p, String token) {
        Patient pt = patientOf(p, token);
        String begin = p.getString("beginDate"), end = p.getString("endDate");
        if (HealthServer.empty(begin) || HealthServer.empty(end)) throw HealthServer.fail("请选择查询日期");
        String type = p.getString("patientType");
        JsonArray list = new JsonArray();
        for (Report r : all) {
            if (r.patientId == pt.id && r.hospitalCode.equals(p.getString("hospitalCode")) && r.patientType.equals(type)
                    && r.date.compareTo(begin) >= 0 && r.date.compareTo(end) <= 0) {
                JsonObject o = r.fields.deepCopy();
                o.remove("items");
                list.add(o);
            }
        }
        return list;
    }

    private JsonObject checkoutDetail(JSONObject p, String token) {
        Patient pt = server.own(server.user(token), p.getString("patientId"));
        for (Report r : labs) {
            if (r.patientId == pt.id && r.fields.get("itemId").getAsString().equals(p.getString("itemId"))) {
                JsonObject o = new JsonObject();
                o.add("items", r.fields.get("items"));
                return o;
            }
        }
        throw HealthServer.fail("报告不存在");
    }

    private JsonObject guide(String hospitalCode) {
        JsonObject g = hospitalCode == null ? null : guides.getAsJsonObject(hospitalCode);
        return g != null ? g : new JsonObject();
    }

    private JsonObject profile(String hospitalCode) {
        JsonObject o = server.hospitalJson(server.hospital(hospitalCode));
        for (Entry<String, JsonElement> e : guide(hospitalCode).entrySet()) {
            if (e.getValue().isJsonPrimitive()) o.add(e.getKey(), e.getValue());
        }
        o.addProperty("indexPicUrl", "");
        return o;
    }

    private JsonArray notices(String hospitalCode, int page, int limit) {
        server.hospital(hospitalCode);
        JsonArray list = new JsonArray();
        int skip = (page - 1) * limit;
        for (JsonObject n : notices) {
            if (!n.get("hospitalCode").getAsString().equals(hospitalCode) || skip-- > 0) continue;
            if (list.size() == limit) break;
            JsonObject o = new JsonObject();
            o.add("title", n.get("title"));
            o.add("updateTime", n.get("updateTime"));
            o.addProperty("linkUrl", address() + "/report/notice/" + notices.indexOf(n));
            list.add(o);
        }
        return list;
    }

    private List<JsonObject> buildings(String hospitalCode) {
        server.hospital(hospitalCode);
        List<JsonObject> list = new ArrayList<>();
        JsonArray seeded = guide(hospitalCode).getAsJsonArray("buildings");
        if (seeded != null) for (JsonElement b : seeded) list.add(b.getAsJsonObject());
        return list;
    }

    private JsonArray floors(String hospitalCode, String buildCode) {
        List<JsonObject> all = buildings(hospitalCode);
        int index = HealthServer.num(buildCode) - 1;
        if (index < 0 || index >= all.size()) throw HealthServer.fail("楼宇不存在");
        JsonArray list = new JsonArray();
        for (JsonElement e : all.get(index).getAsJsonArray("floors")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("HospitalCode", hospitalCode);
            o.add("BuildName", all.get(index).get("buildName"));
            o.addProperty("BuildCode", buildCode);
            // 1: the description is text; none without one.
            o.addProperty("floorDescType", o.get("floorDesc").getAsString().isEmpty() ? "" : "1");
            list.add(o);
        }
        return list;
    }

    @Override
    boolean http(HttpExchange ex, String path, byte[] body) throws IOException {
        if (path.startsWith("/report/notice/")) {
            int i;
            try {
                i = HealthServer.num(path.substring("/report/notice/".length()));
            } catch (Failure f) {
                i = -1;
            }
            if (i < 0 || i >= notices.size()) return false;
            JsonObject n = notices.get(i);
            String html = "<html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString() + "</title></head><body><h3>"
                    + n.get("title").getAsString() + "</h3><p>" + n.get("content").getAsString() + "</p></body></html>";
            HealthServer.send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.startsWith("/report/plane/") && path.endsWith(".png")) {
            String code = path.substring("/report/plane/".length(), path.length() - 4);
            if (!guides.has(code)) return false;
            HealthServer.send(ex, 200, "image/png", planeMap(buildings(code).size()));
            return true;
        }
        return false;
    }

    /** A plain plan of the grounds: one block per building on a light ground. */
    private static byte[] planeMap(int buildings) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8F4FB));
        g.fillRect(0, 0, 160, 120);
        g.setColor(new Color(0x359FD9));
        int width = 140 / Math.max(buildings, 1);
        for (int i = 0; i < buildings; i++) g.fillRect(10 + i * width + 4, 30, width - 8, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
