package com.service.pe2recharge.ui.eWallet.model;

/**
 * The reply of an add-wallet call; the add-fund screens only hold it as a field and read nothing from it.
 */
public class AddWalletResponse {
}
