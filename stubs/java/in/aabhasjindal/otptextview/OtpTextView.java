// Stand-in for OtpTextView (in.aabhasjindal.otptextview, aabhasr1/OtpView), which is not served:
// a single digit field usable from an XML layout, read through getOTP().
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpTextView extends EditText {

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Gives every digit typed, whereas the library's boxed view holds only its set OTP length.
     */
    public String getOTP() {
        return getText().toString();
    }
}
