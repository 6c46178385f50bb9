// Part of the backend stand-in (see StubServer): the profile area's endpoints (states and districts, profile
// update, level packages and their SabPaisa payment, bought packages, KYC, certificate PDF, profile photo).
// Its data is under "profile" in seed.json.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileRoutes {

    static JsonObject data() {
        return Store.db.getAsJsonObject("profile");
    }

    static JsonObject find(String list, String key, String value) {
        for (JsonElement e : data().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static Map<String, Object> list(List<JsonObject> rows) {
        return Map.of("status", rows.isEmpty() ? "failure" : "success", "main_array", rows);
    }

    static void register() {
        StubServer.route("register-state-list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("states")) rows.add(e.getAsJsonObject());
            return list(rows);
        });
        StubServer.route("register-district-list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("districts")) {
                if (e.getAsJsonObject().get("stateId").getAsString().equals(r.param("stateId"))) rows.add(e.getAsJsonObject());
            }
            return list(rows);
        });
        StubServer.route("update-referral-profile", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject state = find("states", "id", String.valueOf(r.param("state")));
            JsonObject district = find("districts", "id", String.valueOf(r.param("district")));
            if (state == null || district == null || !district.get("stateId").equals(state.get("id"))
                    || r.param("address") == null || r.param("address").trim().isEmpty()) {
                return AuthRoutes.failure("Please select state, district and enter the address");
            }
            u.addProperty("state", state.get("name").getAsString());
            u.addProperty("district", district.get("name").getAsString());
            u.addProperty("city", r.param("city"));
            u.addProperty("address", r.param("address"));
            u.addProperty("dob", r.param("dob"));
            return Map.of("status", "success", "message", "Profile updated successfully");
        });
        StubServer.route("my-packlevel-list", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("levelPackages")) rows.add(e.getAsJsonObject());
            return list(rows);
        });
        StubServer.route("my-packagelevel-list", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("bought")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("userId").getAsString().equals(Store.str(u, "userId"))) rows.add(b);
            }
            return list(rows);
        });
        // A payment order: a package (act = its id, Amount its price) or, without act, money for the main wallet.
        StubServer.route("sabpaisa-tokenresponse", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject pack = r.param("act") == null ? null : find("levelPackages", "id", r.param("act"));
            double amount;
            try {
                amount = Double.parseDouble(r.param("Amount"));
            } catch (RuntimeException e) {
                return AuthRoutes.failure("Invalid amount");
            }
            if (r.param("act") != null && (pack == null || amount != pack.get("package_amount").getAsDouble()) || amount <= 0) {
                return AuthRoutes.failure("Invalid package");
            }
            JsonArray orders = data().getAsJsonArray("orders");
            JsonObject order = new JsonObject();
            order.addProperty("clientTxnId", "SP" + Store.str(u, "userId") + (1000 + orders.size()));
            order.addProperty("userId", Store.str(u, "userId"));
            order.addProperty("amount", Store.amount(amount));
            order.addProperty("packageId", r.param("act"));
            order.addProperty("status", "INITIATED");
            orders.add(order);
            JsonObject merchant = data().getAsJsonObject("sabpaisa");
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("payerName", Store.str(u, "name"));
            req.put("payerEmail", Store.str(u, "email"));
            req.put("payerMobile", Store.str(u, "mobile"));
            req.put("payerAddress", Store.str(u, "address"));
            req.put("amount", Store.str(order, "amount"));
            req.put("clientTxnId", Store.str(order, "clientTxnId"));
            for (String k : new String[]{"authIV", "authKey", "clientCode", "username", "password"}) {
                req.put(k, Store.str(merchant, k));
            }
            return Map.of("status", "success", "req", req);
        });
        // The app's report of a gateway result: the order takes the outcome that the gateway (SabpaisaGatewayRoutes)
        // recorded for it, never the posted Status; the gateway takes no money, so no order is paid.
        StubServer.route("sabpaisa-sdkresponse", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject order = find("orders", "clientTxnId", String.valueOf(r.param("Transaction ID")));
            if (order == null || !order.get("userId").getAsString().equals(Store.str(u, "userId"))) {
                return AuthRoutes.failure("Unknown transaction");
            }
            JsonElement outcome = Store.db.getAsJsonObject("gateway").get(Store.str(order, "clientTxnId"));
            if (outcome != null) order.addProperty("status", outcome.getAsString());
            return Map.of("status", "success", "message", "Payment " + Store.str(order, "status"));
        });
        StubServer.route("check-kyc", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject kyc = data().getAsJsonObject("kyc").getAsJsonObject(Store.str(u, "userId"));
            if (kyc == null) return Map.of("status", "failure", "statusMsg", "KYC not submitted");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "success");
            m.put("statusMsg", "KYC details");
            m.put("kycStatus", Store.str(kyc, "kycStatus"));
            m.put("bankStatus", Store.str(kyc, "bankStatus"));
            m.put("BusinessStatus", Store.str(kyc, "BusinessStatus"));
            return m;
        });
        // The member's onboarding agent: made once, then the same code every time.
        StubServer.route("get-new-agent", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject agents = data().getAsJsonObject("agents");
            if (!agents.has(Store.str(u, "userId"))) {
                agents.addProperty(Store.str(u, "userId"), "PS" + (100100 + agents.size()));
            }
            return Map.of("status", "success", "agentCode", agents.get(Store.str(u, "userId")).getAsString());
        });
        StubServer.route("certificate", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            return Reply.bytes("application/pdf", pdf("Certificate of Membership",
                    "This is to certify that " + Store.str(u, "name") + " (" + Store.str(u, "userName") + ")",
                    "of " + Store.str(u, "businessName") + ", " + Store.str(u, "city") + ", " + Store.str(u, "state"),
                    "is a registered member of Pe2Recharge.",
                    "Issued on " + LocalDate.now()));
        });
        // Profile photos: a plain image in a colour of the member's own, as PNG.
        for (JsonElement e : Store.users()) {
            String userId = e.getAsJsonObject().get("userId").getAsString(), photo = Store.str(e.getAsJsonObject(), "profilePhoto");
            if (photo == null) continue;
            StubServer.route("kyc-document/large/" + photo, r -> Reply.bytes("image/png", DashboardRoutes.png(userId.hashCode() & 0xFFFFFF)));
        }
    }

    /** A one-page PDF (PDF 1.4, Helvetica) with these lines, written by hand: objects, xref table, trailer. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 800 Td 24 TL\n");
        for (String l : lines) {
            text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
