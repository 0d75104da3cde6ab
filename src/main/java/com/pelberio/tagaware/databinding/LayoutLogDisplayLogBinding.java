/*
 * Binds the views of layout_log_display_log, a LinearLayout root with a Button and fifteen
 * TextViews, to public final fields: label1 to label7, textview1 to textview7, and lblTitle.
 * inflate creates the tree and hands it to bind. bind looks each child up by id in a fixed order
 * and either builds the binding or throws NullPointerException for the first absent id. The fields
 * are set once in the private constructor and never reassigned.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class LayoutLogDisplayLogBinding implements ViewBinding {
    /**
     * getRoot returns this same object on every call; it is the view bind received, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView lblTitle;

    @NonNull
    public final TextView textview1;

    @NonNull
    public final TextView textview2;

    @NonNull
    public final TextView textview3;

    @NonNull
    public final TextView textview4;

    @NonNull
    public final TextView textview5;

    @NonNull
    public final TextView textview6;

    @NonNull
    public final TextView textview7;

    /**
     * Parameters follow the lookup order in bind, which is why label1 to label7 come before
     * lblTitle and textview1 to textview7. A reordered call would still compile, since every
     * parameter after the first two is a TextView, so the argument list in bind must keep this
     * exact order.
     */
    private LayoutLogDisplayLogBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
            @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
            @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView lblTitle,
            @NonNull TextView textview1, @NonNull TextView textview2, @NonNull TextView textview3,
            @NonNull TextView textview4, @NonNull TextView textview5, @NonNull TextView textview6,
            @NonNull TextView textview7) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.lblTitle = lblTitle;
        this.textview1 = textview1;
        this.textview2 = textview2;
        this.textview3 = textview3;
        this.textview4 = textview4;
        this.textview5 = textview5;
        this.textview6 = textview6;
        this.textview7 = textview7;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLogDisplayLogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the inflater applies none of the
        // root's layout attributes and the caller adds the root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLogDisplayLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here means inflate returns the new root, not parent; the optional addView
        // below then attaches it and needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_log_display_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLogDisplayLogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this block to the error lines after it; the return at
        // the block's end is the only way out on success.
        missingId: {
            id = R.id.btnClose;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.label1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.label2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.label3;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.label4;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = R.id.label5;
            TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = R.id.label6;
            TextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = R.id.label7;
            TextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            // The lookup order is the order of ids here, not the order on screen, so with label3
            // and textview1 both absent the message names label3.
            id = R.id.lblTitle;
            TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblTitle == null) {
                break missingId;
            }

            id = R.id.textview1;
            TextView textview1 = ViewBindings.findChildViewById(rootView, id);
            if (textview1 == null) {
                break missingId;
            }

            id = R.id.textview2;
            TextView textview2 = ViewBindings.findChildViewById(rootView, id);
            if (textview2 == null) {
                break missingId;
            }

            id = R.id.textview3;
            TextView textview3 = ViewBindings.findChildViewById(rootView, id);
            if (textview3 == null) {
                break missingId;
            }

            id = R.id.textview4;
            TextView textview4 = ViewBindings.findChildViewById(rootView, id);
            if (textview4 == null) {
                break missingId;
            }

            id = R.id.textview5;
            TextView textview5 = ViewBindings.findChildViewById(rootView, id);
            if (textview5 == null) {
                break missingId;
            }

            id = R.id.textview6;
            TextView textview6 = ViewBindings.findChildViewById(rootView, id);
            if (textview6 == null) {
                break missingId;
            }

            id = R.id.textview7;
            TextView textview7 = ViewBindings.findChildViewById(rootView, id);
            if (textview7 == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all sixteen lookups, so a root of
            // another type passes every check and then fails with ClassCastException.
            return new LayoutLogDisplayLogBinding((LinearLayout) rootView, btnClose, label1, label2, label3, label4,
                    label5, label6, label7, lblTitle, textview1, textview2, textview3, textview4, textview5, textview6,
                    textview7);
        }
        // getResourceName yields a full name such as package:id/textview5 for the id that broke
        // the block, and the exception carries it; a caller that catches it learns of only that
        // one absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
