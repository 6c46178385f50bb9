// Part of the backend stand-in (see StubServer): the bill area's endpoints: DTH operators and customer
// info, manual electricity and LPG bills, the recharge/bill payment by wallet or online, and the Airpay
// gateway's order parameters and its answer.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

class BillRoutes {

    private static JsonObject bills() {
        return Store.db.getAsJsonObject("bills");
    }

    /** The first entry of the bills list whose key has this value, or null. */
    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : bills().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject txn(JsonObject u, String txnId) {
        for (JsonObject t : Store.txns(u)) {
            if (t.get("txnId").getAsString().equals(txnId)) return t;
        }
        return null;
    }

    private static Map<String, Object> status(String status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("statusMsg", msg);
        return m;
    }

    /** The unpaid bill of this operator and connection, or null. */
    private static JsonObject bill(String operator, String connection) {
        for (JsonElement e : bills().getAsJsonArray("consumerBills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("operator").getAsString().equals(operator) && b.get("connection").getAsString().equals(connection)
                    && !b.get("paid").getAsBoolean()) return b;
        }
        return null;
    }

    private static Object operators(Req r, String list) {
        if (Store.user(r) == null) return AuthRoutes.refused();
        return Map.of("status", "success", "main_array", bills().getAsJsonArray(list));
    }

    private static Object billCheck(Req r) {
        if (Store.user(r) == null) return AuthRoutes.refused();
        JsonObject b = bill(String.valueOf(r.param("operator")), String.valueOf(r.param("connection_no")));
        if (b == null) return status("Failed", "No bill due for this connection");
        Map<String, Object> m = status("Success", "Bill fetched");
        m.put("respBillNo", Store.str(b, "billNo"));
        m.put("BillNo", Store.str(b, "billNo"));
        m.put("respCustname", Store.str(b, "custName"));
        m.put("respBillDueDate", Store.str(b, "dueDate"));
        m.put("respAmt", Store.str(b, "amount"));
        return m;
    }

    /** The service an operator belongs to, by the name (DTH) or value (electricity, LPG) the screens send. */
    private static String service(String operator) {
        if (find("dthOperators", "name", operator) != null) return "DTH";
        if (find("electricOperators", "value", operator) != null) return "Electricity Bill";
        if (find("lpgOperators", "value", operator) != null) return "LPG";
        return null;
    }

    /** Settles a paid order: debits the wallet part, credits the commission, marks a manual bill paid. */
    static double settle(JsonObject u, JsonObject t, double walletPart) {
        double commission = Math.round(t.get("amount").getAsDouble() * bills().get("commissionPercent").getAsDouble()) / 100.0;
        Store.money(u, "mainWallet", commission - walletPart);
        t.addProperty("status", "Success");
        t.addProperty("commission", commission);
        JsonObject b = bill(Store.str(t, "operator"), Store.str(t, "number"));
        if (b != null) b.addProperty("paid", true);
        return commission;
    }

    static void register() {
        StubServer.route("dth-operator", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            return Map.of("status", "success", "DTHMainArray", bills().getAsJsonArray("dthOperators"));
        });
        StubServer.route("operator-name", r -> {
            JsonObject op = find("dthOperators", "name", String.valueOf(r.param("operator")));
            if (op == null) op = RechargeRoutes.operator(r.param("operator"));
            return op == null ? Map.of("status", "failure") : Map.of("status", "success", "mplan", Store.str(op, "mplan"));
        });
        StubServer.route("dth-customer-info", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : bills().getAsJsonArray("dthCustomers")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("number").getAsString().equals(r.param("number")) && c.get("operator").getAsString().equals(r.param("operator"))) {
                    found.add(c);
                }
            }
            return Map.of("status", found.size() == 0 ? "failure" : "success", "main_array", found);
        });
        StubServer.route("manual-electric-bill-oparator", r -> operators(r, "electricOperators"));
        StubServer.route("manual-lpg-bill-oparator", r -> operators(r, "lpgOperators"));
        StubServer.route("manual-electric-bill-check", BillRoutes::billCheck);
        StubServer.route("manual-lpg-bill-check", BillRoutes::billCheck);

        // ckPayMode "1" pays from the wallet; "2" (online) and "3" (wallet + online) open an order
        // that the gateway completes.
        StubServer.route("recharge-payment", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            String service = service(String.valueOf(r.param("operator")));
            double amount = RechargeRoutes.number(r.param("Amount"));
            if (service == null) return status("Failed", "Invalid operator");
            if (amount <= 0) return status("Failed", "Invalid amount");
            String mode = String.valueOf(r.param("ckPayMode"));
            double balance = u.get("mainWallet").getAsDouble();
            JsonObject t = new JsonObject();
            t.addProperty("type", service);
            t.addProperty("operator", r.param("operator"));
            t.addProperty("number", r.param("Mobile"));
            t.addProperty("amount", amount);
            if (mode.equals("1") || (mode.equals("3") && balance >= amount)) {
                if (balance < amount) return status("Failed", "Insufficient wallet balance");
                t.addProperty("mode", "Wallet");
                Store.addTxn(u, t);
                double commission = settle(u, t, amount);
                Map<String, Object> m = status("Success", service + " payment successful");
                m.put("HitCheck", "Wallet");
                m.put("userCommission", Store.amount(commission));
                m.put("txnAmount", Store.amount(amount));
                return m;
            }
            if (!mode.equals("2") && !mode.equals("3")) return status("Failed", "Invalid payment mode");
            double walletPart = mode.equals("3") ? balance : 0;
            t.addProperty("mode", "Online");
            t.addProperty("status", "Pending");
            t.addProperty("walletPart", walletPart);
            Store.addTxn(u, t);
            Map<String, Object> m = status("Success", "Complete the payment online");
            m.put("HitCheck", "Online");
            m.put("ORDERID", Store.str(t, "txnId"));
            m.put("OnlineCutAmt", Store.amount(amount - walletPart));
            return m;
        });

        // The gateway's parameters for a pending order; the checksum covers merchant, order and amount.
        StubServer.route("upi-pament", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject t = txn(u, String.valueOf(r.param("orderid")));
            if (t == null || !"Pending".equals(Store.str(t, "status"))) return Map.of("status", "failure", "message", "No pending order");
            JsonObject gw = bills().getAsJsonObject("airpay");
            String name = Store.str(u, "name");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "success");
            m.put("privatekey", Store.str(gw, "privatekey"));
            m.put("mercid", Store.str(gw, "mercid"));
            m.put("orderid", Store.str(t, "txnId"));
            m.put("buyerEmail", Store.str(u, "email"));
            m.put("buyerPhone", Store.str(u, "mobile"));
            m.put("buyerFirstName", name.substring(0, name.indexOf(' ')));
            m.put("buyerLastName", name.substring(name.indexOf(' ') + 1));
            m.put("buyerAddress", Store.str(u, "address"));
            m.put("buyerCity", Store.str(u, "city"));
            m.put("buyerState", Store.str(u, "state"));
            m.put("buyerCountry", "India");
            m.put("buyerPinCode", Store.str(u, "pin"));
            m.put("amount", r.param("Amount"));
            byte[] sum = MessageDigest.getInstance("SHA-256").digest((Store.str(gw, "mercid") + Store.str(t, "txnId")
                    + r.param("Amount") + Store.str(gw, "privatekey")).getBytes(StandardCharsets.UTF_8));
            m.put("checksum", String.format("%064x", new BigInteger(1, sum)));
            return m;
        });

        // The gateway's answer for an order: status 200 settles it, anything else records it failed.
        StubServer.route("airpay-response", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject t = txn(u, String.valueOf(r.param("transid")));
            if (t == null || !"Pending".equals(Store.str(t, "status"))) return Map.of("status", "failure", "adminStatus", "Invalid order");
            t.addProperty("gatewayTxnId", r.param("apTransactionID"));
            t.addProperty("gatewayMessage", r.param("message"));
            double commission = 0;
            if ("200".equals(r.param("transtatus"))) {
                commission = settle(u, t, t.get("walletPart").getAsDouble());
            } else {
                t.addProperty("status", "Failed");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "success");
            m.put("adminStatus", Store.str(t, "status"));
            m.put("userCommission", Store.amount(commission));
            m.put("txnAmount", Store.amount(t.get("amount").getAsDouble()));
            return m;
        });
    }
}
