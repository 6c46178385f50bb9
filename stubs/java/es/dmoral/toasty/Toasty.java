// Stand-in for Toasty (es.dmoral.toasty, GrenderG/Toasty), which is not served: only the calls the app makes.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    /**
     * Plain toasts here, whereas Toasty itself colours error and info toasts and adds an icon.
     */
    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
