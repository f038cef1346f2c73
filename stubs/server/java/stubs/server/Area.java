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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

    /**
     * The WeChat pay request the server makes for an unpaid order of an area (the fields the app
     * puts into its PayReq): a prepay id for the order and its fee, a nonce, the time and a
     * signature of them with the server's secret. The WeChat stand-in never pays it.
     */
    JsonObject weChatPayRequest(String orderNo, String fee) {
        JsonObject o = new JsonObject();
        o.addProperty("appid", "YOUR_WECHAT_APP_ID");
        o.addProperty("partnerid", "YOUR_WECHAT_PARTNER_ID");
        o.addProperty("prepayid", "prepay-" + orderNo + "-" + fee.replace(".", ""));
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (String k : new String[]{"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp"}) {
            signed.append(k).append('=').append(o.get(k).getAsString()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(signed.append("key=").append(state.signSecret).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02X", b));
            o.addProperty("sign", hex.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** Rows of orders of several areas together, newest first: ids are handed out in turn by State. */
    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        return rows;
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
