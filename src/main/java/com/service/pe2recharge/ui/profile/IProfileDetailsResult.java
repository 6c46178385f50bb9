/*
 * Callback type through which a ProfileDetailsResponse is handed to its implementer.
 */
package com.service.pe2recharge.ui.profile;

import com.service.pe2recharge.ui.profile.model.ProfileDetailsResponse;

public interface IProfileDetailsResult {
    void Result(ProfileDetailsResponse mResponse);
}
