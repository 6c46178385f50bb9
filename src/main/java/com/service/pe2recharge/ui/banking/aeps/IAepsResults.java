/*
 * Callback receiving an AEPS response along with its Aadhaar number.
 */
package com.service.pe2recharge.ui.banking.aeps;

import com.service.pe2recharge.ui.banking.aeps.model.AepsResponse;

public interface IAepsResults {

    void showAepsResult(AepsResponse aepsResponse, String aadhar);

}
