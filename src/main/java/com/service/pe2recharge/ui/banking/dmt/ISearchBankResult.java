/*
 * Callback that receives the list of banks returned by a bank search.
 */
package com.service.pe2recharge.ui.banking.dmt;

import com.service.pe2recharge.ui.banking.dmt.models.BankResponse;

import java.util.List;

public interface ISearchBankResult {
    void showResult(List<BankResponse> mBankResponse);
}
