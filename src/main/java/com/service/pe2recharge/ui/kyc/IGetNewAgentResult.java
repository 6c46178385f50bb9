package com.service.pe2recharge.ui.kyc;

import com.service.pe2recharge.ui.kyc.model.GetNewAgentResponse;

/**
 * Callback of ServiceCall.getNewAgent; the reply is null when the request failed.
 */
public interface IGetNewAgentResult {
    /**
     * Implementations must handle null, which comes from a failed request.
     */
    void showAgentResult(GetNewAgentResponse mResponse);
}
