/*
 * Declares one callback that receives a WalletResponse from whoever reports wallet results.
 */
package com.service.pe2recharge.ui.eWallet;

import com.service.pe2recharge.ui.eWallet.model.WalletResponse;

public interface IWalletResult {
    void showWalletResult(WalletResponse walletResponse);
}
