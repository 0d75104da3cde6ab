/*
 * Inflates or wraps the fragment_asset_type layout and holds typed references to its two buttons,
 * header label and two tables, with the LinearLayout root returned by getRoot. Both inflate
 * overloads end in bind, which finds the five required children by id in a fixed order and builds
 * the holder only when all are present.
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

public final class FragmentAssetTypeBinding implements ViewBinding {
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
   * Private, so bind is the only route to an instance and each field holds a view it has already
   * checked.
   */
  private FragmentAssetTypeBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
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
  public static FragmentAssetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below so that inflate
    // returns the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_asset_type, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetTypeBinding bind(@NonNull View rootView) {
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

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentAssetTypeBinding((LinearLayout) rootView, btnAdd, btnRefresh, lblHeader,
          tableContent, tableContentHeader);
    }
    // Reached only through a break, so id holds the first id not found: with btnAdd present and
    // btnRefresh absent it is R.id.btnRefresh, and getResourceName expands it to a
    // package:id/btnRefresh name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
