// Part of the backend stand-in (see StubServer): SabPaisa's own server (mobile-prodpoc.sabpaisa.in), which
// cannot be had. The gateway is billing, so it takes no payment: its check records the transaction as FAILED
// under "gateway" in seed.json and answers status_code 400, on which PaymentGatewayActivity returns a FAILED
// PaymentResponse (the app's own "blocked" path).
package stub;

import java.util.Map;

class SabpaisaGatewayRoutes {

    static void register() {
        StubServer.route("admin/addRecord", r -> {
            Store.db.getAsJsonObject("gateway").addProperty(String.valueOf(r.param("transactionId")), "FAILED");
            return Map.of("status_code", 400,
                    "message", "Payment not made for " + r.param("transactionId") + ": the gateway stand-in takes no money");
        });
    }
}
