// Part of the backend stand-in (see StubServer): its data, loaded from seed.json and changed by the routes.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Store {
    public static JsonObject db;

    static synchronized void load() {
        db = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static JsonArray users() {
        return db.getAsJsonArray("users");
    }

    /** The user with this user id (or user name), or null. */
    public static JsonObject user(String userId) {
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("userId").getAsString().equals(userId) || u.get("userName").getAsString().equals(userId)) return u;
        }
        return null;
    }

    /** The user whose UserId and LoginCode parameters match, or null. */
    public static JsonObject user(Req r) {
        JsonObject u = r.param("UserId") == null ? null : user(r.param("UserId"));
        return u != null && u.get("loginCode").getAsString().equals(r.param("LoginCode")) ? u : null;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Adds delta to the user's wallet ("mainWallet" or "aepsWallet") and gives the new balance. */
    public static double money(JsonObject user, String wallet, double delta) {
        double v = Math.round((user.get(wallet).getAsDouble() + delta) * 100) / 100.0;
        user.addProperty(wallet, v);
        return v;
    }

    public static String amount(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Records a transaction of the user, numbered and dated; gives it back. */
    public static JsonObject addTxn(JsonObject user, JsonObject txn) {
        JsonArray all = db.getAsJsonArray("transactions");
        txn.addProperty("id", all.size() + 1);
        txn.addProperty("txnId", "TXN" + (100000 + all.size() + 1));
        txn.addProperty("userId", user.get("userId").getAsString());
        if (!txn.has("date")) txn.addProperty("date", now());
        all.add(txn);
        return txn;
    }

    /** The user's transactions, newest first. */
    public static List<JsonObject> txns(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("userId").getAsString().equals(user.get("userId").getAsString())) out.add(0, t);
        }
        return out;
    }
}
