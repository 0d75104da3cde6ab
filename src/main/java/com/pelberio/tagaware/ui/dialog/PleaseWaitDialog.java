/*
 * Shows a "please wait" dialog with a title, a message and an endlessly turning spinner image.
 * setTitle and setMessage only store text, onCreate fills any still-null text from string
 * resources, and show() copies both into the labels and starts the spinner once super.show() has
 * built the views.
 */
package com.pelberio.tagaware.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberio.tagaware.R;

public class PleaseWaitDialog extends VRDialog {

    private static final String TAG = "PleaseWaitDialog";
    private final float angle = 359;
    private String mTitle;
    private String mMessage;
    private ImageView ivSpinner;
    private RotateAnimation rAnimation;

    public PleaseWaitDialog(Context context) {
        super(context, R.style.VRErrorDialog);
        mContext = context;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_please_wait);

        // Resource defaults apply only when no caller text was stored before the first show.
        if (mTitle == null)
            mTitle = mContext.getResources().getString(R.string.dialog_please_wait_title);
        if (mMessage == null)
            mMessage = mContext.getResources().getString(R.string.dialog_please_wait_message);

        initSpinner();
    }

    @Override
    public void show() {
        // Must run before the lookups below, because the first show() triggers onCreate, which
        // sets the layout and finds ivSpinner.
        super.show();

        ((TextView) findViewById(R.id.lblTitle)).setText(mTitle);
        ((TextView) findViewById(R.id.lblMessage)).setText(mMessage);
        if (ivSpinner != null)
            ivSpinner.startAnimation(rAnimation);
    }

    @Override
    public void dismiss() {
        super.stopIdleTimer();
        super.dismiss();
        if (ivSpinner != null)
            ivSpinner.clearAnimation();
    }

    /**
     * Does nothing on idle expiry, so the dialog stays up until dismissed.
     */
    @Override
    public void idleTimeoutExpire() {

    }

    /**
     * Overloads setTitle for a String; the value reaches the label only on the next show().
     */
    public void setTitle(String str) {
        mTitle = str;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    private void initSpinner() {
        ivSpinner = findViewById(R.id.ivSpinner);

        // Turns the image about its own centre once every 1500 ms, repeating without end at
        // constant speed.
        rAnimation = new RotateAnimation( 0, angle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f );
        rAnimation.setStartOffset( 0 );
        rAnimation.setDuration( 1500 );
        rAnimation.setRepeatCount( Animation.INFINITE );
        rAnimation.setInterpolator(getContext(), android.R.anim.linear_interpolator );
    }
}
