package com.service.pe2recharge.ui.profile.noteBook;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.profile.PlainScreenActivity;

/**
 * Note book: a plain screen with its title and a back control.
 */
public class NoteBookActivity extends PlainScreenActivity {

    /**
     * Supplies the title. The system creates the activity through this constructor.
     */
    public NoteBookActivity() {
        super(R.string.profile_note);
    }
}
