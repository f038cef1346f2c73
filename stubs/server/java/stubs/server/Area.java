/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * one area of the app's server replacement. HealthServer asks each area in turn for the gateway
 * apiCodes, legacy *.do pages and other paths that it doesn't answer itself; an area answers null
 * (or false) for what isn't its own. Areas share the users, patients, cards and hospitals of State.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

abstract class Area {

    final HealthServer server;
    final State state;

    Area(HealthServer server) {
        this.server = server;
        this.state = server.state;
    }

    /** A gateway call (apiCode without its prefix), or null when it isn't this area's. */
    JsonObject api(String apiCode, JSONObject p, String token) {
        return null;
    }

    /** A legacy *.do page with its query and form values, or null when it isn't this area's. */
    JsonElement legacy(String page, Map<String, String> q) {
        return null;
    }

    /** Any other path (pages, pictures): answers it and returns true, or returns false. */
    boolean http(HttpExchange ex, String path, byte[] body) throws IOException {
        return false;
    }

    /** A seed file of this area beside this class, or an empty object when there is none. */
    static JsonObject seed(String name) {
        java.io.InputStream in = Area.class.getResourceAsStream(name);
        if (in == null) return new JsonObject();
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
