// Part of the backend stand-in (see StubServer): login, session status, wallets, profile, password.
package stub;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class AuthRoutes {

    static Map<String, Object> failure(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "failure");
        m.put("statusmsg", message);
        m.put("message", message);
        return m;
    }

    /** The refusal of a request whose UserId and LoginCode don't match a session. */
    static Reply refused() {
        return new Reply(401, failure("Session expired, please login again"));
    }

    static void register() {
        StubServer.route("login", r -> {
            JsonObject u = Store.user(String.valueOf(r.param("UserId")));
            if (u == null || !u.get("password").getAsString().equals(r.param("Password"))) {
                return failure("Invalid User Id or Password");
            }
            u.addProperty("loginCode", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
            u.addProperty("device", String.valueOf(r.param("device")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "success");
            m.put("message", "Login successful");
            m.put("userId", Store.str(u, "userId"));
            m.put("userName", Store.str(u, "userName"));
            m.put("name", Store.str(u, "name"));
            m.put("uType", Store.str(u, "uType"));
            m.put("LoginCode", Store.str(u, "loginCode"));
            m.put("fullKyc", u.get("fullKyc").getAsLong());
            m.put("verifyCheck", Store.str(u, "verifyCheck"));
            m.put("MainWallet", Store.amount(u.get("mainWallet").getAsDouble()));
            return m;
        });
        StubServer.route("user-active-status", r -> {
            JsonObject u = Store.user(r);
            if (u == null || !String.valueOf(r.param("device")).equals(Store.str(u, "device"))) {
                return failure("Session expired, please login again");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "success");
            m.put("fullKyc", u.get("fullKyc").getAsLong());
            m.put("payment_status", Store.str(u, "payment_status"));
            return m;
        });
        StubServer.route("wallet-details", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return refused();
            return Map.of("status", "success", "MainWallet", Store.amount(u.get("mainWallet").getAsDouble()),
                    "AepsWallet", Store.amount(u.get("aepsWallet").getAsDouble()));
        });
        StubServer.route("user-details", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return refused();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "success");
            m.put("YourName", Store.str(u, "name"));
            m.put("BusinessName", Store.str(u, "businessName"));
            m.put("Email", Store.str(u, "email"));
            m.put("MobileNumber", Store.str(u, "mobile"));
            m.put("Address", Store.str(u, "address"));
            m.put("City", Store.str(u, "city"));
            m.put("District", Store.str(u, "district"));
            m.put("State", Store.str(u, "state"));
            m.put("PIN", Store.str(u, "pin"));
            m.put("user_name", Store.str(u, "userName"));
            m.put("ProfilePhoto", Store.str(u, "profilePhoto"));
            m.put("payment_status", Store.str(u, "payment_status"));
            return m;
        });
        StubServer.route("change-password", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return refused();
            if (!u.get("password").getAsString().equals(r.param("OldPassword"))) {
                return failure("Old password is wrong");
            }
            u.addProperty("password", r.param("NewPassword"));
            return Map.of("status", "success", "statusmsg", "Password changed");
        });
    }
}
