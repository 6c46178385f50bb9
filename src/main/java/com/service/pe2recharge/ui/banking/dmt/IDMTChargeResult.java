/*
 * Callback that PaymentaActivity implements to receive the charge quote for a transfer.
 */
package com.service.pe2recharge.ui.banking.dmt;

import com.service.pe2recharge.ui.banking.dmt.models.DMTChargeResponse;

public interface IDMTChargeResult {

    void showChargeResult(DMTChargeResponse mDmtChargeResponse);
}
