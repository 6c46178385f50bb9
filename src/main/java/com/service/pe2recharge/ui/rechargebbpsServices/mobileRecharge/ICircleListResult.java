package com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge;

import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.circle.CircleListResponse;

/**
 * Callback that receives the circle list (null when the request failed).
 */
public interface ICircleListResult {
    /**
     * Implementations must handle null, which comes from a failed request.
     */
    void circleResult(CircleListResponse mCircleListResponse);
}
