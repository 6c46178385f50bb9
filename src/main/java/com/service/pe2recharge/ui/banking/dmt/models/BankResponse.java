package com.service.pe2recharge.ui.banking.dmt.models;

/**
 * A bank of a bank search; only ISearchBankResult names it.
 */
public class BankResponse {
}
