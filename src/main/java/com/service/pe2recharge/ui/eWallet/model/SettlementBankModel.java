package com.service.pe2recharge.ui.eWallet.model;

import com.service.pe2recharge.ui.banking.settlement.model.MainArrayItem;

/**
 * One settlement bank of the member, a row of the settlement bank list's main_array: the same row
 * SettlementBankResponse holds.
 */
public class SettlementBankModel extends MainArrayItem {
}
