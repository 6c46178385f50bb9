/*
 * Callback interface that hands the DTH customer info reply to the screen that implements it.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge;

import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.model.DTHCustomerInfoResponse;

public interface IDTHCustInfoResult {
    void showCustomerDetails(DTHCustomerInfoResponse dthCustomerInfoResponse);
}
