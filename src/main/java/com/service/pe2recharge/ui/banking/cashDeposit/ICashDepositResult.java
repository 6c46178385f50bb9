package com.service.pe2recharge.ui.banking.cashDeposit;

import com.service.pe2recharge.ui.banking.cashDeposit.model.CashDepositResponse;

/**
 * Callback that receives the reply of a cash deposit request.
 */
public interface ICashDepositResult {
    /**
     * The reply's ids are what the following OTP check sends back.
     */
    void showCashDepResult(CashDepositResponse mCashDepositResponse);
}
