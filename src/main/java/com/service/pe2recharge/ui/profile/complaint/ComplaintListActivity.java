package com.service.pe2recharge.ui.profile.complaint;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.profile.PlainScreenActivity;

/**
 * Complaint list: a plain screen with its title and a back control.
 */
public class ComplaintListActivity extends PlainScreenActivity {

    /**
     * Supplies the title. The system creates the activity through this constructor.
     */
    public ComplaintListActivity() {
        super(R.string.profile_complaints);
    }
}
