// Part of the backend stand-in (see StubServer): the recharge area's endpoints: mobile operators,
// circles, the operator of a number, plans and offers, the mobile recharge by wallet, and the BBPS
// billers, their input parameters, consumer bills and bill payment.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class RechargeRoutes {

    private static JsonObject data() {
        return Store.db.getAsJsonObject("recharge");
    }

    /** The entries of the recharge list whose key has this value. */
    private static JsonArray filter(String list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data().getAsJsonArray(list)) {
            if (value.equals(Store.str(e.getAsJsonObject(), key))) out.add(e);
        }
        return out;
    }

    private static JsonObject first(String list, String key, String value) {
        JsonArray found = filter(list, key, String.valueOf(value));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** A mobile operator by its value or its plan code, or null. */
    static JsonObject operator(String operator) {
        JsonObject op = first("operators", "value", operator);
        return op != null ? op : first("operators", "mplan", operator);
    }

    /** The list with the entry whose key has this value moved to the front. */
    private static JsonArray front(String list, String key, String value) {
        JsonArray out = filter(list, key, value);
        for (JsonElement e : data().getAsJsonArray(list)) {
            if (!out.contains(e)) out.add(e);
        }
        return out;
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> answer(String status, String msgKey, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put(msgKey, msg);
        return m;
    }

    /** The biller's unpaid bill of this consumer, or null. */
    private static JsonObject bill(String biller, String consumerNo) {
        for (JsonElement e : filter("bbpsBills", "biller", biller)) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("number").getAsString().equals(consumerNo) && !b.get("paid").getAsBoolean()) return b;
        }
        return null;
    }

    static void register() {
        StubServer.route("operator-list", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            return Map.of("status", "success", "MainArray", data().getAsJsonArray("operators"));
        });
        StubServer.route("circle-list", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            return Map.of("status", "success", "MainArray", data().getAsJsonArray("circles"));
        });
        // The operator and circle of a number's series come first in the lists.
        StubServer.route("mobile-prepaid-recharge-operator", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            String mobile = String.valueOf(r.param("mobile"));
            JsonObject series = mobile.length() == 10 ? first("series", "prefix", mobile.substring(0, 4)) : null;
            if (series == null) return answer("failure", "message", "Number series not found");
            Gson gson = new Gson();
            return Map.of("status", "success",
                    "operator_array", gson.toJson(front("operators", "value", Store.str(series, "operator"))),
                    "circle_array", gson.toJson(front("circles", "circle_code", Store.str(series, "circle"))));
        });
        // "plans" of the operator (and circle, where a plan names one); "offers" of the number.
        StubServer.route("recharge-plans", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            boolean offers = "offers".equals(r.param("type"));
            String key = offers ? "mobile" : "circle", want = r.param(offers ? "Mobile" : "Circle");
            JsonArray plans = new JsonArray();
            for (JsonElement e : filter(offers ? "offers" : "plans", "operator", String.valueOf(r.param("Operator")))) {
                JsonObject p = e.getAsJsonObject();
                if (want == null || !p.has(key) || want.equals(Store.str(p, key))) plans.add(p);
            }
            return Map.of("status", plans.size() == 0 ? "failure" : "success", "MainArray", plans);
        });
        StubServer.route("mobile-recharge", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject op = operator(r.param("operator"));
            String mobile = String.valueOf(r.param("Mobile"));
            double amount = number(r.param("Amount"));
            String mode = String.valueOf(r.param("ckPayMode"));
            if (op == null) return answer("Failed", "statusmsg", "Please select operator");
            if (!mobile.matches("\\d{10}") || amount <= 0) return answer("Failed", "statusmsg", "Invalid number or amount");
            if (!mode.equals("1") && !mode.equals("2") && !mode.equals("3")) return answer("Failed", "statusmsg", "Please select valid payment method");
            JsonObject t = new JsonObject();
            t.addProperty("type", "Mobile Recharge");
            t.addProperty("operator", Store.str(op, "name"));
            t.addProperty("circle", r.param("mCircle"));
            t.addProperty("number", mobile);
            t.addProperty("amount", amount);
            t.addProperty("mode", mode.equals("1") ? "Wallet" : "Online");
            if (mode.equals("1") && u.get("mainWallet").getAsDouble() < amount) return answer("Failed", "statusmsg", "Insufficient wallet balance");
            // the screen has no gateway step: an online part is never paid, so the recharge fails
            boolean paid = mode.equals("1");
            if (paid) Store.money(u, "mainWallet", -amount);
            t.addProperty("status", paid ? "Success" : "Failed");
            Store.addTxn(u, t);
            return answer(Store.str(t, "status"), "statusmsg", paid ? "Recharge successful, Txn Id " + Store.str(t, "txnId")
                    : "Online payment not completed, Txn Id " + Store.str(t, "txnId"));
        });

        StubServer.route("biller-list", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            return Map.of("status", "success", "MainArray", filter("billers", "category", String.valueOf(r.param("category"))));
        });
        // The biller's input parameter names: one as an object, several as an array.
        StubServer.route("ccbbps-extra-pram", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            JsonObject biller = first("billers", "id", r.param("ccbbpsoperator"));
            if (biller == null) return answer("error", "messages", "Invalid biller");
            JsonArray params = new JsonArray();
            for (JsonElement p : biller.getAsJsonArray("params")) {
                JsonObject o = new JsonObject();
                o.add("paramName", p);
                params.add(o);
            }
            JsonObject inputs = new JsonObject();
            inputs.add("paramInfo", params.size() == 1 ? params.get(0) : params);
            JsonObject b = new JsonObject();
            b.add("billerInputParams", inputs);
            Map<String, Object> m = answer("success", "messages", "");
            m.put("ccanumber", Store.str(data(), "agentId"));
            m.put("data", Map.of("biller", b));
            return m;
        });
        StubServer.route("biller-bill", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            JsonObject biller = first("billers", "id", r.param("ccbbpsoperator"));
            if (biller == null || !Store.str(data(), "agentId").equals(r.param("ccanumber"))) return answer("error", "messages", "Invalid biller");
            JsonArray params = biller.getAsJsonArray("params");
            JsonObject b = bill(Store.str(biller, "id"), String.valueOf(r.param(params.get(0).getAsString())));
            if (b == null || params.size() > 1 && !Store.str(b, "number2").equals(r.param(params.get(1).getAsString()))) {
                return answer("error", "messages", "No bill due for this consumer number");
            }
            String requestId = "BBPSREQ" + (1000 + data().get("requests").getAsInt());
            data().addProperty("requests", data().get("requests").getAsInt() + 1);
            b.addProperty("requestId", requestId);
            Map<String, Object> m = answer("success", "messages", "Bill fetched");
            for (String k : new String[]{"name", "amount", "billdate", "duedate"}) m.put(k, Store.str(b, k));
            m.put("requestId", requestId);
            m.put("billFetch", "<billFetchResponse><billerId>" + Store.str(biller, "id") + "</billerId><customerNo>"
                    + Store.str(b, "number") + "</customerNo><amount>" + Store.str(b, "amount") + "</amount></billFetchResponse>");
            return m;
        });
        // ckPayMode "1" pays from the wallet; "2" and "3" open an order that the gateway completes
        // (upi-pament, airpay-response).
        StubServer.route("bbps-payment", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject b = bill(String.valueOf(r.param("ccbbpsoperator")), String.valueOf(r.param("ccanumber")));
            double amount = number(r.param("amount"));
            String mode = String.valueOf(r.param("ckPayMode"));
            double balance = u.get("mainWallet").getAsDouble();
            if (b == null || !String.valueOf(r.param("requestId")).equals(Store.str(b, "requestId"))) return answer("error", "messages", "Invalid bill request");
            if (amount <= 0) return answer("error", "messages", "Invalid amount");
            if (mode.equals("1") && balance < amount) return answer("error", "messages", "Insufficient wallet balance");
            JsonObject t = new JsonObject();
            t.addProperty("type", "BBPS " + Store.str(first("billers", "id", Store.str(b, "biller")), "category"));
            t.addProperty("operator", Store.str(b, "biller"));
            t.addProperty("number", Store.str(b, "number"));
            t.addProperty("amount", amount);
            Map<String, Object> m = answer("success", "messages", "Bill paid successfully");
            if (mode.equals("1")) {
                b.addProperty("paid", true);
                t.addProperty("mode", "Wallet");
                Store.addTxn(u, t);
                m.put("HitCheck", "Wallet");
                m.put("userCommission", Store.amount(BillRoutes.settle(u, t, amount)));
                m.put("Amount", Store.amount(amount));
                return m;
            }
            if (!mode.equals("2") && !mode.equals("3")) return answer("error", "messages", "Please select valid payment method");
            double walletPart = mode.equals("3") ? Math.min(balance, amount) : 0;
            t.addProperty("mode", "Online");
            t.addProperty("status", "Pending");
            t.addProperty("walletPart", walletPart);
            Store.addTxn(u, t);
            m.put("HitCheck", "Online");
            m.put("ORDERID", Store.str(t, "txnId"));
            m.put("OnlineCutAmt", Store.amount(amount - walletPart));
            return m;
        });
    }
}
