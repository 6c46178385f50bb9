package com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge;

import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;

/**
 * Callback that receives a status reply (null when the request failed).
 */
public interface ICommonResult {
    /**
     * Implementations must handle a null argument before reading any getter.
     */
    void showResult(CommonResponse mCommonResponse);
}
