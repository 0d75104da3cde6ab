/*
 * Builds and shows the app's message dialog for any activity through static helpers; the
 * activity's own onCreate only calls its base. showInfo, showWarning and showError each pick a
 * severity and an OK button. showAlarmWarning picks a Mute button on HAZMAT3_ apps and no buttons
 * elsewhere, and all four go through showException. That method moves itself to the UI thread when
 * needed, skips null or empty messages, fills the dialog_exception layout and sets which of its
 * three buttons show. The buzzer button sends the buzzer on or off command to the reader on a
 * worker thread and flips its own label.
 */
package com.pelberio.tagaware.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.ui.dialog.ErrorDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ShowExceptionActivity extends ActivityBaseFullScreen {
    private static final String TAG = "ShowExceptionActivity";

    /**
     * Button type
     */
    public enum DialogButtons {
        NONE,
        OK,
        OKCancel,
        Yes,
        YesNo,
        HideAll,
        Mute
    }

    /**
     * Ordered from most to least severe, like the syslog levels; showException uses only the name,
     * as the default title.
     */
    public enum ExceptionSeverity {
        EMERGENCY,
        ALERT,
        CRITICAL,
        ERROR,
        WARNING,
        NOTICE,
        INFO,
        DEBUG
    }

    protected Exception mExceptionToShow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void showInfo(Activity activity, String message) {
        showException(activity, ExceptionSeverity.INFO, message, "", DialogButtons.OK);
    }

    /**
     * Show a warning notification with a OK button.
     * @param activity
     * @param message
     */
    public static void showWarning(Activity activity, String message) {
        showException(activity, ExceptionSeverity.WARNING, message, "", DialogButtons.OK);
    }

    /**
     * Show a warning with a mute button on HAZMAT3 devices, otherwise without buttons.
     */
    public static void showAlarmWarning(Activity activity, String message) {
        if (VRGlobals.getAppType().startsWith("HAZMAT3_"))
            showException(activity, ExceptionSeverity.WARNING, message, "", DialogButtons.Mute);
        else
            showException(activity, ExceptionSeverity.WARNING, message, "", DialogButtons.HideAll);
    }

    public static void showError(Activity activity, String message) {
        showException(activity, ExceptionSeverity.ERROR, message, "", DialogButtons.OK);
    }

    public static void showException(final Activity activity, ExceptionSeverity severity, String message, String title, DialogButtons button) {
        // A dialog can only be built on the UI thread, so a call from a worker thread is posted
        // there.
        if (activity != null && Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The re-posted call runs on the UI thread, so it passes the check above and
                    // goes on to build the dialog.
                    showException(activity, severity, message, title, button);
                }
            });
            return;
        }
        // A null or empty message returns without building a dialog, so callers may pass an error
        // text that was never set.
        if (message != null && !message.isEmpty()) {
            // Show errors in a dialog.
            final ErrorDialog dialog = new ErrorDialog(activity, R.style.VRErrorDialog);
            dialog.setContentView(R.layout.dialog_exception);
            TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
            // An empty or null title falls back to the severity name; showWarning, for example,
            // passes "" and gets the title WARNING.
            if (title != null && !title.isEmpty())
                lblTitle.setText(title);
            else
                lblTitle.setText(severity.name());
            TextView lblMessage = (TextView) dialog.findViewById(R.id.lblMessage);
            lblMessage.setText(message);

            Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            Button btnBuzzer = (Button) dialog.findViewById(R.id.btnBuzzer);

            // OK and Cancel both only dismiss, and the dialog reports no choice back to its
            // caller, so OKCancel and YesNo differ from OK only in the labels shown.
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btnBuzzer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current label stands for the state. While it equals text_button_mute, a
                    // tap sends BUZZER1 OFF and relabels the button to unmute; otherwise a tap
                    // sends BUZZER1 ON and relabels it to mute. The command is sent only on
                    // HAZMAT3_ apps, but the label flips on any app, and each send runs on a new
                    // thread so the reader call stays off the UI thread.
                    if (btnBuzzer.getText().toString().equalsIgnoreCase(activity.getString(R.string.text_button_mute))) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (VRGlobals.getAppType().startsWith("HAZMAT3_"))
                                    VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 OFF");
                            }
                        }).start();
                        btnBuzzer.setText(R.string.text_button_unmute);
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (VRGlobals.getAppType().startsWith("HAZMAT3_"))
                                    VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 ON");
                            }
                        }).start();
                        btnBuzzer.setText(R.string.text_button_mute);
                    }
                }
            });

            // Every case sets all three visibilities, so the result depends only on the chosen
            // value and not on the layout's defaults.
            switch (button) {
                case NONE:
                case HideAll:
                    btnOK.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    btnBuzzer.setVisibility(View.GONE);
                    break;
                case OK:
                    btnOK.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    btnBuzzer.setVisibility(View.GONE);
                    btnOK.setText(R.string.text_button_ok);
                    break;
                case OKCancel:
                    btnOK.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnBuzzer.setVisibility(View.GONE);
                    btnOK.setText(R.string.text_button_ok);
                    btnCancel.setText(R.string.text_button_cancel);
                    break;
                case Yes:
                    btnOK.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    btnBuzzer.setVisibility(View.GONE);
                    btnOK.setText(R.string.text_button_yes);
                    break;
                case YesNo:
                    btnOK.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnBuzzer.setVisibility(View.GONE);
                    btnOK.setText(R.string.text_button_yes);
                    btnCancel.setText(R.string.text_button_no);
                    break;
                // Mute leaves only the buzzer button, which toggles the buzzer but never dismisses
                // the dialog.
                case Mute:
                    btnOK.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    btnBuzzer.setVisibility(View.VISIBLE);
                    break;
            }

            // Touches outside do not cancel the dialog, so it closes only through OK, Cancel or
            // the NONE timer.
            dialog.setCanceledOnTouchOutside(false);

            // Callers running on worker threads were posted to the UI thread above.
            if (activity != null) {
                // Show the dialog within the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                });

                // Execution is already on the UI thread here, so runOnUiThread has shown the
                // dialog at once, and the 2000 ms below count from that moment.
                if (button == DialogButtons.NONE) {
                    // Show dialog for 2 s only
                    Timer timerTimeout = new Timer();
                    // TimerTask runs on the Timer's own thread, so the dismiss is posted back to
                    // the UI thread. The one task done, the timer is cancelled, which ends its
                    // thread.
                    timerTimeout.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            timerTimeout.cancel();
                        }
                    }, 2000);
                }
            }
        }
    }
}
