/*
 * Callback through which a caller receives the response of a remitter check.
 */
package com.service.pe2recharge.ui.banking.dmt;

import com.service.pe2recharge.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;

public interface ICheckRemitterResult {
    void showRemitterResult(CheckRemitterResponse mRemitterResponse);
}
