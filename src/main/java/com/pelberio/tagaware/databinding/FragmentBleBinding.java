/*
 * Inflates or wraps the fragment_ble layout and holds typed references to its header label and two
 * tables, with the LinearLayout root returned by getRoot. Every inflate call passes through bind,
 * which checks the three children in order and throws on the first one absent instead of building
 * a holder with a null field.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class FragmentBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final TableLayout tableContent;

  @NonNull
  public final TableLayout tableContentHeader;

  /**
   * Private; instances come only from bind, after all three views were found.
   */
  private FragmentBleBinding(@NonNull LinearLayout rootView, @NonNull TextView lblHeader,
      @NonNull TableLayout tableContent, @NonNull TableLayout tableContentHeader) {
    this.rootView = rootView;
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
  public static FragmentBleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind must
    // receive; the parent, when given, only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_ble, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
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

      return new FragmentBleBinding((LinearLayout) rootView, lblHeader, tableContent,
          tableContentHeader);
    }
    // Only reached by a break: if tableContent were absent, id would still be R.id.tableContent
    // and the message would end with its full package:id/tableContent name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
