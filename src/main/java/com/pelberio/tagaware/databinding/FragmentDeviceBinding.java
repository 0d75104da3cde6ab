/*
 * Inflates or wraps the fragment_device layout and holds typed references to its add and refresh
 * buttons, header label and two tables, with the LinearLayout root returned by getRoot. Whichever
 * inflate overload is used, bind does the lookups: five children by id, in field order, stopping
 * at the first one missing.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final TableLayout tableContent;

  @NonNull
  public final TableLayout tableContentHeader;

  /**
   * Private; bind calls it only after each of the five views was found, so the public fields are
   * never null.
   */
  private FragmentDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnRefresh, @NonNull TextView lblHeader,
      @NonNull TableLayout tableContent, @NonNull TableLayout tableContentHeader) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnRefresh = btnRefresh;
    this.lblHeader = lblHeader;
    this.tableContent = tableContent;
    this.tableContentHeader = tableContentHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind gets the fragment_device
    // root; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      // Relies on parent being non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.lblHeader;
      TextView lblHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader == null) {
        break missingId;
      }

      id = R.id.tableContent;
      TableLayout tableContent = ViewBindings.findChildViewById(rootView, id);
      if (tableContent == null) {
        break missingId;
      }

      id = R.id.tableContentHeader;
      TableLayout tableContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableContentHeader == null) {
        break missingId;
      }

      // All five lookups passed; the cast assumes a LinearLayout root and throws
      // ClassCastException otherwise.
      return new FragmentDeviceBinding((LinearLayout) rootView, btnAdd, btnRefresh, lblHeader,
          tableContent, tableContentHeader);
    }
    // id still names the lookup that failed; for a layout without tableContentHeader, the first
    // four succeed and the message ends in package:id/tableContentHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
