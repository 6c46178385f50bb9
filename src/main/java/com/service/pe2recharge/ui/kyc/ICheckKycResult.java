package com.service.pe2recharge.ui.kyc;

import com.service.pe2recharge.ui.kyc.model.CheckKycResponse;

/**
 * Callback of ServiceCall.checkKyc; the reply is null when the request failed.
 */
public interface ICheckKycResult {
    /**
     * Implementations must handle null, which comes from a failed request.
     */
    void showKycResult(CheckKycResponse mResponse);
}
