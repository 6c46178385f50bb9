package com.service.pe2recharge.ui.eWallet;

import com.service.pe2recharge.ui.banking.settlement.SettlementActivity;

/**
 * Opened when "Settle to Bank" is chosen: the member's settlement banks, whose Select (Send) opens
 * the settlement request for that bank.
 */
public class GiftWalletPayout extends SettlementActivity {
}
