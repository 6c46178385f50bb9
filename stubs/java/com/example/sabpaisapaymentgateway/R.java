// Stand-in for the SabPaisa gateway library's R class (com.example.sabpaisapaymentgateway), which cannot be
// had: the resources PaymentGatewayActivity uses, pointing at the app's own (layout activity_payment_gateway).
package com.example.sabpaisapaymentgateway;

public final class R {

    public static final class layout {
        public static final int activity_payment_gateway = com.service.pe2recharge.R.layout.activity_payment_gateway;
    }

    public static final class id {
        public static final int webView = com.service.pe2recharge.R.id.webView;
        public static final int loader = com.service.pe2recharge.R.id.loader;
        public static final int errorMessage = com.service.pe2recharge.R.id.errorMessage;
        public static final int errorIcon = com.service.pe2recharge.R.id.errorIcon;
        public static final int errorContainer = com.service.pe2recharge.R.id.errorContainer;
        public static final int paymentContainer = com.service.pe2recharge.R.id.paymentContainer;
    }
}
