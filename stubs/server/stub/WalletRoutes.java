// Part of the backend stand-in (see StubServer): the wallet area's endpoints (balance, settlement charge and
// request, settlement banks with their OTP, delete request and details, settlement report).
// Its data is under "wallet" in seed.json: "banks" and "settlements", each row with the member's userId.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WalletRoutes {

    static final String[] BANK_KEYS = {"id", "account_holder", "account_no", "bank_name", "branch_name", "ifsc",
            "txnDateTime", "Mobile", "Email", "accountStatus", "panno", "del_req"};

    static JsonObject data() {
        return Store.db.getAsJsonObject("wallet");
    }

    /** The member's rows of "banks" or "settlements", without the owner's id. */
    static List<JsonObject> rows(String key, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsString().equals(Store.str(u, "userId"))) out.add(o);
        }
        return out;
    }

    static JsonObject bank(JsonObject u, String id) {
        for (JsonObject b : rows("banks", u)) {
            if (b.get("id").getAsString().equals(id)) return b;
        }
        return null;
    }

    static Map<String, Object> list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject c = o.deepCopy();
            c.remove("userId");
            a.add(c);
        }
        return Map.of("status", "success", "main_array", a);
    }

    static Map<String, Object> custAlt(String status, String message) {
        return Map.of("status", status, "custAlt", message, "statusMsg", message);
    }

    /** Whole rupees of a parameter, or -1. */
    static int rupees(Req r, String name) {
        try {
            return Integer.parseInt(String.valueOf(r.param(name)).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 1% of the amount, at least 10 rupees. */
    static int charge(int amount) {
        return Math.max(10, Math.round(amount / 100f));
    }

    static void register() {
        StubServer.route("wallet-amount", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "success");
            m.put("MainWallet", Store.amount(u.get("mainWallet").getAsDouble()));
            m.put("GiftWallet", Store.amount(u.has("giftWallet") ? u.get("giftWallet").getAsDouble() : 0));
            m.put("AepsWallet", u.get("aepsWallet").getAsDouble());
            return m;
        });
        StubServer.route("aeps-settel-charge", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            int amount = rupees(r, "SettlementAmount");
            if (amount < 1000) return custAlt("error", "Minimum Amount 1000");
            if (amount + charge(amount) > u.get("mainWallet").getAsDouble()) return custAlt("error", "Insufficient wallet balance");
            return Map.of("status", "success", "SettlementAmount", String.valueOf(amount), "SettlementCharge", charge(amount),
                    "SettlementTDSAmount", 0, "SettlementTotalAmount", amount + charge(amount));
        });
        // A settlement: to a bank of the member (pending the payout) or to the AEPS wallet; the main wallet pays.
        StubServer.route("balance-transfer-wallet-to-wallet", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            int amount = rupees(r, "SettlementAmount");
            boolean toBank = "Settle to Bank".equals(r.param("SettlementType"));
            JsonObject b = toBank ? bank(u, String.valueOf(r.param("bank_id"))) : null;
            int total = amount + (toBank ? charge(amount) : 0);
            if (amount < 1000) return custAlt("error", "Minimum Amount 1000");
            if (toBank && (b == null || b.get("del_req").getAsInt() == 1)) return custAlt("error", "Please select a settlement bank");
            if (!toBank && !"Settle to Wallet".equals(r.param("SettlementType"))) return custAlt("error", "Invalid settlement type");
            if (total > u.get("mainWallet").getAsDouble()) return custAlt("error", "Insufficient wallet balance");
            Store.money(u, "mainWallet", -total);
            if (!toBank) Store.money(u, "aepsWallet", amount);
            JsonObject s = new JsonObject();
            s.addProperty("userId", Store.str(u, "userId"));
            for (String k : new String[]{"account_holder", "account_no", "bank_name", "ifsc"}) {
                s.addProperty(k, b == null ? "" : Store.str(b, k));
            }
            s.addProperty("amount", Store.amount(amount));
            s.addProperty("AdminStatus", toBank ? "On process" : "Success");
            s.addProperty("Notes", toBank ? "Payout of " + Store.amount(total) + " with charge queued" : "Credited to AEPS wallet");
            s.addProperty("SettlementType", r.param("SettlementType"));
            s.addProperty("TxnDateTime", Store.now());
            data().getAsJsonArray("settlements").add(s);
            Map<String, Object> m = new LinkedHashMap<>(custAlt("success", "Settlement request of " + Store.amount(amount) + " accepted"));
            for (String k : new String[]{"account_holder", "account_no", "bank_name", "ifsc"}) m.put(k, Store.str(s, k));
            m.put("SettlementAmount", String.valueOf(amount));
            m.put("SettlementCharge", String.valueOf(total - amount));
            return m;
        });
        StubServer.route("api-settle-bank-list", r -> {
            JsonObject u = Store.user(r);
            return u == null ? AuthRoutes.refused() : list(rows("banks", u));
        });
        StubServer.route("view-settlement-bank-details-view-pan", r -> {
            JsonObject u = Store.user(r);
            return u == null ? AuthRoutes.refused() : list(rows("banks", u));
        });
        StubServer.route("settlement-bank-delete", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject b = bank(u, String.valueOf(r.param("bank_id")));
            if (b == null) return custAlt("failure", "Bank not found");
            b.addProperty("del_req", 1);
            return custAlt("success", "Delete request submitted");
        });
        // The OTP goes to the member's mobile; the stand-in keeps it under wallet.otp by user id.
        StubServer.route("addsettle-bank-otp", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            data().getAsJsonObject("otp").addProperty(Store.str(u, "userId"), String.valueOf(100000 + new SecureRandom().nextInt(900000)));
            return custAlt("success", "OTP sent to " + Store.str(u, "mobile"));
        });
        StubServer.route("addsettle-bank", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonElement otp = data().getAsJsonObject("otp").get(Store.str(u, "userId"));
            if (otp == null || !otp.getAsString().equals(r.param("otp"))) return custAlt("failure", "Invalid OTP");
            data().getAsJsonObject("otp").remove(Store.str(u, "userId"));
            boolean upi = "UPI".equals(r.param("typ"));
            if (r.param("BankACName") == null || r.param("BankACNo") == null || !upi && !"Bank".equals(r.param("typ"))) {
                return custAlt("failure", "Invalid bank details");
            }
            JsonArray banks = data().getAsJsonArray("banks");
            JsonObject b = new JsonObject();
            b.addProperty("userId", Store.str(u, "userId"));
            String[] values = {String.valueOf(banks.size() + 1), r.param("BankACName"), r.param("BankACNo"),
                    upi ? "UPI" : r.param("BankName"), "", upi ? "" : r.param("IFSCCode"), Store.now(),
                    Store.str(u, "mobile"), Store.str(u, "email"), "PENDING", ""};
            for (int i = 0; i < values.length; i++) b.addProperty(BANK_KEYS[i], values[i] == null ? "" : values[i]);
            b.addProperty("del_req", 0);
            banks.add(b);
            return custAlt("success", "Bank added");
        });
        // Settlements between the dates (yyyy-MM-dd, or the app's "date#time") of one type, or of every type.
        StubServer.route("settlement-report", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            String from = String.valueOf(r.param("StartDate")).split("#")[0];
            String to = String.valueOf(r.param("EndDate")).split("#")[0];
            String type = r.param("TxnType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : rows("settlements", u)) {
                String day = Store.str(s, "TxnDateTime").substring(0, 10);
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0
                        && (type == null || type.isEmpty() || type.equals(Store.str(s, "SettlementType")))) out.add(0, s);
            }
            return list(out);
        });
    }
}
