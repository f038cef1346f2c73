/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's part for the video meeting's web API (HttpApiClient posts to
 * .../imm/api?method=...): the address book the invite panel lists (seed-meeting.json) and the
 * invitations it sends, which are kept for tests to read.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MeetingArea extends Area {

    /** One invitation the meeting sent: into which room, from which meeting user, to which numbers. */
    public static class Invitation {
        public final String roomId, userId;
        public final List<String> phones;

        Invitation(String roomId, String userId, List<String> phones) {
            this.roomId = roomId;
            this.userId = userId;
            this.phones = phones;
        }
    }

    private static final List<Invitation> invitations = Collections.synchronizedList(new ArrayList<Invitation>());

    private final JsonArray contacts = seed("seed-meeting.json").getAsJsonArray("contacts");

    MeetingArea(HealthServer server) {
        super(server);
    }

    /** The invitations received so far, oldest first. */
    public static List<Invitation> invitations() {
        synchronized (invitations) {
            return new ArrayList<>(invitations);
        }
    }

    @Override
    boolean http(HttpExchange ex, String path, byte[] body) throws IOException {
        if (!path.endsWith("/imm/api")) return false;
        Map<String, String> p = HealthServer.form(ex, body);
        JsonObject answer = new JsonObject();
        int code = 400;
        if ("contacts.get".equals(p.get("method")) && isNumber(p.get("userId"))) {
            answer.add("contacts", contacts);
            code = 200;
        } else if ("meeting.invite".equals(p.get("method")) && isNumber(p.get("roomId"))
                && Integer.parseInt(p.get("roomId")) > 0) {
            List<String> phones = new ArrayList<>();
            for (String phone : p.getOrDefault("attendees", "").split(",")) {
                if (!phone.trim().isEmpty()) phones.add(phone.trim());
            }
            if (!phones.isEmpty()) {
                invitations.add(new Invitation(p.get("roomId"), p.get("userId"), phones));
                code = 200;
            }
        }
        answer.addProperty("return", code);
        server.sendJson(ex, answer);
        return true;
    }

    private static boolean isNumber(String s) {
        return s != null && s.matches("\\d{1,9}");
    }
}
