/*
 * Binds the dialog_exception layout: a LinearLayout root holding title and message labels and
 * three buttons (OK, Cancel, Buzzer). inflate builds the view and passes it to bind, which checks
 * five ids in turn. It either returns a fully populated instance or throws a NullPointerException
 * naming the first id it could not find. Every field is final and set once by the private
 * constructor, so instances only come from bind.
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

public final class DialogExceptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuzzer;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final TextView lblMessage;

  @NonNull
  public final TextView lblTitle;

  private DialogExceptionBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuzzer,
      @NonNull Button btnCancel, @NonNull Button btnOK, @NonNull TextView lblMessage,
      @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.btnBuzzer = btnBuzzer;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.lblMessage = lblMessage;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the dialog's root LinearLayout;
    // with true the inflater would return parent, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.dialog_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExceptionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.btnBuzzer;
      Button btnBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (btnBuzzer == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      // The lblMessage and lblTitle ids are also used by the please-wait layout; lookups run only
      // beneath this rootView, so each binding gets the views of its own tree.
      TextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      return new DialogExceptionBinding((LinearLayout) rootView, btnBuzzer, btnCancel, btnOK,
          lblMessage, lblTitle);
    }
    // getResourceName turns the int id into its full name for the message, so a missing btnOK
    // gives a name ending in "id/btnOK".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
