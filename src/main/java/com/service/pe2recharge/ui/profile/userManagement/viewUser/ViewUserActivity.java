package com.service.pe2recharge.ui.profile.userManagement.viewUser;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.profile.PlainScreenActivity;

/**
 * View user: a plain screen with its title and a back control.
 */
public class ViewUserActivity extends PlainScreenActivity {

    /**
     * Supplies the title. The system creates the activity through this constructor.
     */
    public ViewUserActivity() {
        super(R.string.profile_view_user);
    }
}
