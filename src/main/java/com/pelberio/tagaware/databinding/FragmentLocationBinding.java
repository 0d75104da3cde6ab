/*
 * Inflates or wraps the fragment_location layout and holds typed references to its add and refresh
 * buttons, header label and two tables, with the LinearLayout root returned by getRoot. inflate
 * builds the view tree and bind resolves each required child by id, so the holder exists only when
 * the layout carries all five.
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

public final class FragmentLocationBinding implements ViewBinding {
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
   * Private so that instances are built only by bind, which has already rejected any missing view.
   */
  private FragmentLocationBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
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
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: nothing is attached and the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed so the inflater hands back the layout root rather than the parent;
    // real attaching, when requested, happens next.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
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

      // Only reached once every lookup returned a view; the root must be a LinearLayout for the
      // cast to succeed.
      return new FragmentLocationBinding((LinearLayout) rootView, btnAdd, btnRefresh, lblHeader,
          tableContent, tableContentHeader);
    }
    // The break leaves id at the failed lookup, such as R.id.lblHeader when both buttons exist but
    // the label does not, and the message shows its package:id/lblHeader name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
