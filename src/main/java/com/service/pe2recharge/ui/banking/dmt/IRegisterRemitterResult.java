/*
 * Callback that receives the server response after a remitter registration request.
 */
package com.service.pe2recharge.ui.banking.dmt;

import com.service.pe2recharge.ui.banking.dmt.models.registerRemitter.RegisterRemitterResponse;

public interface IRegisterRemitterResult {
    void showResult(RegisterRemitterResponse mRemitterResponse);
}
