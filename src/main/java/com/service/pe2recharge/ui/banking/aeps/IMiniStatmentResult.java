/*
 * Callback through which a mini statement response is handed to its receiver.
 */
package com.service.pe2recharge.ui.banking.aeps;

import com.service.pe2recharge.ui.banking.aeps.model.ministatement.MiniStatementResponse;

public interface IMiniStatmentResult {

    void showMiniStatementResults(MiniStatementResponse miniStatementResponse);

}
