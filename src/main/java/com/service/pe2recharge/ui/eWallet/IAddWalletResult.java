/*
 * Declares two callbacks that take an AddWalletResponse, the second one also taking an echo-data
 * string and a timestamp string.
 */
package com.service.pe2recharge.ui.eWallet;

import com.service.pe2recharge.ui.eWallet.model.AddWalletResponse;

public interface IAddWalletResult {
    void showAddWalletResult(AddWalletResponse addWalletResponse);
    void showSdkResponseResult(AddWalletResponse addWalletResponse, String echoData, String timestamp);
}
