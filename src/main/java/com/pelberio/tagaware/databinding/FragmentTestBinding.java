/*
 * Inflates or wraps the fragment_test layout and holds typed references to its thirteen views:
 * four buttons, a header label, a list, two spinners, four text-entry fields and a message label,
 * with the LinearLayout root returned by getRoot. Both inflate overloads end in bind, which checks
 * all thirteen children by id in field order and builds the holder only when none is missing. The
 * first absent id ends the lookups and is named in a NullPointerException.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnSendRaw;

  @NonNull
  public final TextView lblHeader;

  /**
   * Typed as ListView rather than a plain View, so callers can attach an adapter without casting.
   */
  @NonNull
  public final ListView listViewContent;

  /**
   * Both spinners are exposed as Spinner so their selection can be read without a cast.
   */
  @NonNull
  public final Spinner spinnerCommand;

  @NonNull
  public final Spinner spinnerLogLevel;

  @NonNull
  public final EditText txtCommand;

  @NonNull
  public final EditText txtCommandParameter;

  @NonNull
  public final EditText txtIp;

  /**
   * Bound as a TextView, unlike the other txt fields, which are EditText, so only TextView methods
   * are available without a cast.
   */
  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final EditText txtPort;

  /**
   * Private; bind is the only caller, and it passes all thirteen views only after each lookup
   * succeeded.
   */
  private FragmentTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnConnect, @NonNull Button btnSend, @NonNull Button btnSendRaw,
      @NonNull TextView lblHeader, @NonNull ListView listViewContent,
      @NonNull Spinner spinnerCommand, @NonNull Spinner spinnerLogLevel,
      @NonNull EditText txtCommand, @NonNull EditText txtCommandParameter, @NonNull EditText txtIp,
      @NonNull TextView txtMessage, @NonNull EditText txtPort) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnConnect = btnConnect;
    this.btnSend = btnSend;
    this.btnSendRaw = btnSendRaw;
    this.lblHeader = lblHeader;
    this.listViewContent = listViewContent;
    this.spinnerCommand = spinnerCommand;
    this.spinnerLogLevel = spinnerLogLevel;
    this.txtCommand = txtCommand;
    this.txtCommandParameter = txtCommandParameter;
    this.txtIp = txtIp;
    this.txtMessage = txtMessage;
    this.txtPort = txtPort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so the inflater returns the layout root, which bind needs; a given
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are absent only the earliest in this order
    // is reported.
    missingId: {
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendRaw;
      Button btnSendRaw = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRaw == null) {
        break missingId;
      }

      id = R.id.lblHeader;
      TextView lblHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader == null) {
        break missingId;
      }

      id = R.id.listViewContent;
      ListView listViewContent = ViewBindings.findChildViewById(rootView, id);
      if (listViewContent == null) {
        break missingId;
      }

      id = R.id.spinnerCommand;
      Spinner spinnerCommand = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCommand == null) {
        break missingId;
      }

      id = R.id.spinnerLogLevel;
      Spinner spinnerLogLevel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLogLevel == null) {
        break missingId;
      }

      id = R.id.txtCommand;
      EditText txtCommand = ViewBindings.findChildViewById(rootView, id);
      if (txtCommand == null) {
        break missingId;
      }

      id = R.id.txtCommandParameter;
      EditText txtCommandParameter = ViewBindings.findChildViewById(rootView, id);
      if (txtCommandParameter == null) {
        break missingId;
      }

      id = R.id.txtIp;
      EditText txtIp = ViewBindings.findChildViewById(rootView, id);
      if (txtIp == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtPort;
      EditText txtPort = ViewBindings.findChildViewById(rootView, id);
      if (txtPort == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentTestBinding((LinearLayout) rootView, btnClear, btnConnect, btnSend,
          btnSendRaw, lblHeader, listViewContent, spinnerCommand, spinnerLogLevel, txtCommand,
          txtCommandParameter, txtIp, txtMessage, txtPort);
    }
    // Reached only by a break: if txtIp and txtPort were both absent, the lookup stops at txtIp,
    // so the message names package:id/txtIp and never txtPort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
