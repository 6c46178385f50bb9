package com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge;

import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;

/**
 * Callback that receives the operator list (null when the request failed).
 */
public interface IOperatorResult {
    /**
     * Check for null before reading either operator array from the argument.
     */
    void operatorListResult(OperatorListResponse mOperatorListResponse);
}
