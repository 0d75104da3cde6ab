/*
 * Holds typed references to the dialog_please_wait layout: an ImageView named ivSpinner plus title
 * and message labels inside a LinearLayout root. inflate creates the tree and, if asked, adds it
 * to parent. bind then resolves the three ids in order and throws on the first one that is absent.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class DialogPleaseWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSpinner;

  @NonNull
  public final TextView lblMessage;

  @NonNull
  public final TextView lblTitle;

  private DialogPleaseWaitBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSpinner,
      @NonNull TextView lblMessage, @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.ivSpinner = ivSpinner;
    this.lblMessage = lblMessage;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPleaseWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root comes back detached, with no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPleaseWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_please_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPleaseWaitBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The labeled block works as a forward jump: a failed lookup breaks out, skips the constructor
    // and falls through to the error path with id still set to the failing view.
    missingId: {
      id = R.id.ivSpinner;
      ImageView ivSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinner == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      TextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a LinearLayout; it runs after all three
      // lookups, so a wrong root type shows up as ClassCastException rather than the missing-id
      // error.
      return new DialogPleaseWaitBinding((LinearLayout) rootView, ivSpinner, lblMessage, lblTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
