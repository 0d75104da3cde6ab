package com.pelberio.shared.tools;

import android.app.Activity;
import android.widget.Toast;

/* ============================================
 * Class: UIHelper
 * ============================================
 * - common user interface routines
 *
 */

public class UIHelper {

    // Shows the message as a short Toast; call it on the UI thread
    public static void toastMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

}
