package com.service.pe2recharge.ui.banking.dmt.models.registerRemitter;

/**
 * Reply of a remitter registration; only IRegisterRemitterResult names it.
 */
public class RegisterRemitterResponse {
}
