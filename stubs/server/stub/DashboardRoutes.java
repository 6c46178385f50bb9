// Part of the backend stand-in (see StubServer): the dashboard area's endpoints (session check, activation
// charge and its UPI payment, banners and their images, news, upline, team tree, team earning, history).
// Its data is under "dashboard" in seed.json; team members are the users, joined by their "upline".
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class DashboardRoutes {

    static JsonObject data() {
        return Store.db.getAsJsonObject("dashboard");
    }

    /** The users whose upline is this user. */
    static List<JsonObject> downline(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.users()) {
            if (user.get("userId").getAsString().equals(Store.str(e.getAsJsonObject(), "upline"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The members exactly `level` steps below the user. */
    static List<JsonObject> level(JsonObject user, int level) {
        List<JsonObject> members = List.of(user);
        for (int i = 0; i < level; i++) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject m : members) next.addAll(downline(m));
            members = next;
        }
        return members;
    }

    static boolean inTeam(JsonObject lead, JsonObject member) {
        for (JsonObject m = member; m != null; m = Store.user(String.valueOf(Store.str(m, "upline")))) {
            if (m == lead) return true;
        }
        return false;
    }

    static Map<String, Object> member(JsonObject m, String idKey) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(idKey, Store.str(m, "userName"));
        row.put("doj", Store.str(m, "doj"));
        row.put("fname", Store.str(m, "name"));
        row.put("mobile", Store.str(m, "mobile"));
        row.put("payment_status", Store.str(m, "payment_status"));
        return row;
    }

    static Map<String, Object> team(List<JsonObject> members, String idKey) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject m : members) rows.add(member(m, idKey));
        return Map.of("status", "success", "data", rows);
    }

    static byte[] png(int rgb) throws Exception {
        BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void register() {
        StubServer.route("login-check", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            if (!String.valueOf(r.param("device")).equals(Store.str(u, "device"))) return AuthRoutes.failure("You are logged in on another device");
            return Map.of("status", "success", "payment_status", Store.str(u, "payment_status"));
        });
        StubServer.route("view-customer-charge", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            return Map.of("status", "success", "charge", Store.str(data(), "activationCharge"));
        });
        StubServer.route("upigateway-transaction", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            if (!Store.str(data(), "activationCharge").equals(r.param("Amount"))) {
                return Map.of("status", "failure", "custAlt", "Invalid amount");
            }
            JsonObject t = new JsonObject();
            t.addProperty("type", "Activation Plan");
            t.addProperty("operator", "UPI");
            t.addProperty("number", Store.str(u, "mobile"));
            t.addProperty("amount", r.param("Amount"));
            t.addProperty("mode", "Online");
            t.addProperty("status", "Pending");
            Store.addTxn(u, t);
            JsonObject payee = data().getAsJsonObject("upiPayee");
            String pay = "pay?pa=" + Store.str(payee, "vpa") + "&pn=" + Store.str(payee, "name") + "&am=" + r.param("Amount")
                    + "&tr=" + Store.str(t, "txnId") + "&cu=INR";
            return Map.of("status", "success", "req", "https://portal.example/dashboard/upi-pay?txn=" + Store.str(t, "txnId"),
                    "PhonePeLink", "phonepe://" + pay, "PaytmLink", "paytmmp://" + pay, "GpayLink", "tez://upi/" + pay);
        });
        // The UPI page of the gateway: a billing service, so it takes no payment here.
        StubServer.route("upi-pay", r -> Reply.bytes("text/html; charset=utf-8",
                "<html><body><p>UPI payment is not available.</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        StubServer.route("api-app-bnner", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            return Map.of("status", "success", "main_array", data().getAsJsonArray("banners"));
        });
        for (JsonElement e : data().getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            int rgb = Integer.parseInt(Store.str(b, "color"), 16);
            StubServer.route("app-banner/" + Store.str(b, "img"), r -> Reply.bytes("image/png", png(rgb)));
        }
        StubServer.route("view-news", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            return Map.of("status", "success", "msg", Store.str(data(), "news"));
        });
        StubServer.route("my-upline", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject up = Store.user(String.valueOf(Store.str(u, "upline")));
            if (up == null) return AuthRoutes.failure("You have no upline");
            return Map.of("status", "success", "user_name", Store.str(up, "userName"), "mobile", Store.str(up, "mobile"), "name", Store.str(up, "name"));
        });
        StubServer.route("my-team", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            if (!String.valueOf(r.param("Level")).matches("[1-9][0-9]*")) return AuthRoutes.failure("Invalid level");
            return team(level(u, Integer.parseInt(r.param("Level"))), "user_id");
        });
        StubServer.route("my-upline-downline", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject m = Store.user(String.valueOf(r.param("user_name")));
            if (m == null || !inTeam(u, m)) return AuthRoutes.failure("Member not in your team");
            return team(downline(m), "user_ids");
        });
        StubServer.route("my-team-earning", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            List<Map<String, Object>> rows = new ArrayList<>();
            int n = 1;
            for (JsonElement income : data().getAsJsonArray("levelIncome")) {
                int active = 0;
                for (JsonObject m : level(u, n)) if (!"0".equals(Store.str(m, "payment_status"))) active++;
                rows.add(Map.of("Level", String.valueOf(n++), "Active", active, "Earning", active * income.getAsDouble()));
            }
            return Map.of("status", "success", "data", rows);
        });
        StubServer.route("referral-txn-history", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject t : Store.txns(u)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[]{"date", "type", "operator", "number", "amount"}) row.put(k, Store.str(t, k));
                row.put("status", "Pending".equals(Store.str(t, "status")) ? "On process" : Store.str(t, "status"));
                row.put("message", t.has("message") ? Store.str(t, "message") : Store.str(t, "txnId"));
                rows.add(row);
            }
            return Map.of("status", "success", "data", rows, "message", "No transactions found");
        });
    }
}
