/*
 * Binds the views of layout_log_display_rfid, a LinearLayout root with one Button and thirty-three
 * TextViews, to public final fields: label1 to label16, textview1 to textview16, and lblTitle.
 * inflate builds the tree and passes it to bind. bind looks up all thirty-four children by id in a
 * fixed order and then wraps them in a new instance. The first absent id ends the search with a
 * NullPointerException naming it, and no binding is returned.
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

public final class LayoutLogDisplayRfidBinding implements ViewBinding {
    /**
     * Kept private and read through getRoot; it is the exact view passed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnClose is the only Button here; every other public field is a TextView.
     */
    @NonNull
    public final Button btnClose;

    /**
     * Numbered names sort as text, so label10 to label16 sit between label1 and label2; the same
     * order is used for the fields, the constructor parameters and the lookups in bind.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label10;

    @NonNull
    public final TextView label11;

    @NonNull
    public final TextView label12;

    @NonNull
    public final TextView label13;

    @NonNull
    public final TextView label14;

    @NonNull
    public final TextView label15;

    @NonNull
    public final TextView label16;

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
    public final TextView label8;

    @NonNull
    public final TextView label9;

    /**
     * lblTitle falls after label9 and before textview1 in that textual order.
     */
    @NonNull
    public final TextView lblTitle;

    /**
     * textview1 to textview16 follow the same textual order as the labels, with textview10 to
     * textview16 placed before textview2.
     */
    @NonNull
    public final TextView textview1;

    @NonNull
    public final TextView textview10;

    @NonNull
    public final TextView textview11;

    @NonNull
    public final TextView textview12;

    @NonNull
    public final TextView textview13;

    @NonNull
    public final TextView textview14;

    @NonNull
    public final TextView textview15;

    @NonNull
    public final TextView textview16;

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

    @NonNull
    public final TextView textview8;

    @NonNull
    public final TextView textview9;

    /**
     * With thirty-three TextView parameters in a row, swapping two arguments still compiles, so
     * the argument list at the end of bind must keep this exact order to land each view in its own
     * field.
     */
    private LayoutLogDisplayRfidBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
            @NonNull TextView label1, @NonNull TextView label10, @NonNull TextView label11, @NonNull TextView label12,
            @NonNull TextView label13, @NonNull TextView label14, @NonNull TextView label15,
            @NonNull TextView label16, @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
            @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label8,
            @NonNull TextView label9, @NonNull TextView lblTitle, @NonNull TextView textview1,
            @NonNull TextView textview10, @NonNull TextView textview11, @NonNull TextView textview12,
            @NonNull TextView textview13, @NonNull TextView textview14, @NonNull TextView textview15,
            @NonNull TextView textview16, @NonNull TextView textview2, @NonNull TextView textview3,
            @NonNull TextView textview4, @NonNull TextView textview5, @NonNull TextView textview6,
            @NonNull TextView textview7, @NonNull TextView textview8, @NonNull TextView textview9) {
        // Plain assignments with no checks; the values are non-null only because bind, the sole
        // caller, has already checked each one.
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.label1 = label1;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.label13 = label13;
        this.label14 = label14;
        this.label15 = label15;
        this.label16 = label16;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.lblTitle = lblTitle;
        this.textview1 = textview1;
        this.textview10 = textview10;
        this.textview11 = textview11;
        this.textview12 = textview12;
        this.textview13 = textview13;
        this.textview14 = textview14;
        this.textview15 = textview15;
        this.textview16 = textview16;
        this.textview2 = textview2;
        this.textview3 = textview3;
        this.textview4 = textview4;
        this.textview5 = textview5;
        this.textview6 = textview6;
        this.textview7 = textview7;
        this.textview8 = textview8;
        this.textview9 = textview9;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout on every call; it is the view whose descendants all the
        // public fields refer to.
        return rootView;
    }

    @NonNull
    public static LayoutLogDisplayRfidBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflater does not apply the root's own layout attributes
        // until a caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLogDisplayRfidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so it returns the layout's own root rather than parent;
        // parent, when given, only supplies layout params here, and addView below does the
        // attaching. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_log_display_rfid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLogDisplayRfidBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // The labelled block gives one shared exit for all thirty-four failures: each null check
        // breaks to the lines after the block, where id still holds the id that was being looked
        // up.
        missingId: {
            // Each step sets id and then calls ViewBindings.findChildViewById, which searches the
            // views under rootView; a null result means the tree has no view with that id.
            id = R.id.btnClose;
            // The found view is cast to the declared type at this assignment, so an id naming a
            // view of another class throws ClassCastException here instead of reaching the
            // missing-view message.
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.label1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            // Because label10 is looked up before label2, a layout lacking both reports label10.
            id = R.id.label10;
            TextView label10 = ViewBindings.findChildViewById(rootView, id);
            if (label10 == null) {
                break missingId;
            }

            id = R.id.label11;
            TextView label11 = ViewBindings.findChildViewById(rootView, id);
            if (label11 == null) {
                break missingId;
            }

            id = R.id.label12;
            TextView label12 = ViewBindings.findChildViewById(rootView, id);
            if (label12 == null) {
                break missingId;
            }

            id = R.id.label13;
            TextView label13 = ViewBindings.findChildViewById(rootView, id);
            if (label13 == null) {
                break missingId;
            }

            id = R.id.label14;
            TextView label14 = ViewBindings.findChildViewById(rootView, id);
            if (label14 == null) {
                break missingId;
            }

            id = R.id.label15;
            TextView label15 = ViewBindings.findChildViewById(rootView, id);
            if (label15 == null) {
                break missingId;
            }

            // After label16 the search goes back to label2, so a failure here alone means btnClose
            // and label1 to label15 were all found.
            id = R.id.label16;
            TextView label16 = ViewBindings.findChildViewById(rootView, id);
            if (label16 == null) {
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

            id = R.id.label8;
            TextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            id = R.id.label9;
            TextView label9 = ViewBindings.findChildViewById(rootView, id);
            if (label9 == null) {
                break missingId;
            }

            // By this point seventeen views have been found: btnClose and label1 to label16.
            id = R.id.lblTitle;
            TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblTitle == null) {
                break missingId;
            }

            // The textview lookups repeat the label order: textview1, then textview10 to
            // textview16, then textview2 to textview9.
            id = R.id.textview1;
            TextView textview1 = ViewBindings.findChildViewById(rootView, id);
            if (textview1 == null) {
                break missingId;
            }

            id = R.id.textview10;
            TextView textview10 = ViewBindings.findChildViewById(rootView, id);
            if (textview10 == null) {
                break missingId;
            }

            id = R.id.textview11;
            TextView textview11 = ViewBindings.findChildViewById(rootView, id);
            if (textview11 == null) {
                break missingId;
            }

            id = R.id.textview12;
            TextView textview12 = ViewBindings.findChildViewById(rootView, id);
            if (textview12 == null) {
                break missingId;
            }

            id = R.id.textview13;
            TextView textview13 = ViewBindings.findChildViewById(rootView, id);
            if (textview13 == null) {
                break missingId;
            }

            id = R.id.textview14;
            TextView textview14 = ViewBindings.findChildViewById(rootView, id);
            if (textview14 == null) {
                break missingId;
            }

            id = R.id.textview15;
            TextView textview15 = ViewBindings.findChildViewById(rootView, id);
            if (textview15 == null) {
                break missingId;
            }

            id = R.id.textview16;
            TextView textview16 = ViewBindings.findChildViewById(rootView, id);
            if (textview16 == null) {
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

            id = R.id.textview8;
            TextView textview8 = ViewBindings.findChildViewById(rootView, id);
            if (textview8 == null) {
                break missingId;
            }

            // textview9 is the thirty-fourth and last lookup; getting past it means every field of
            // the binding will be non-null.
            id = R.id.textview9;
            TextView textview9 = ViewBindings.findChildViewById(rootView, id);
            if (textview9 == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all thirty-four lookups succeed, so a rootView
            // of another class gets through every check and then fails with ClassCastException.
            return new LayoutLogDisplayRfidBinding((LinearLayout) rootView, btnClose, label1, label10, label11, label12,
                    label13, label14, label15, label16, label2, label3, label4, label5, label6, label7, label8, label9,
                    lblTitle, textview1, textview10, textview11, textview12, textview13, textview14, textview15,
                    textview16, textview2, textview3, textview4, textview5, textview6, textview7, textview8, textview9);
        }
        // Worked case: if textview3 and textview12 are both absent, the search stops at
        // textview12, since it comes earlier, and the message reads Missing required view with ID:
        // followed by the package:id/textview12 name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is caught here; the exception goes to whoever called bind or inflate, and with
        // inflate(inflater, parent, true) the root has by then already been added to parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
