/*
 * Holds typed references to the inventory summary layout: a logout button, an asset table and an
 * included toolbar. inflate produces the view tree and passes its root to bind, which resolves the
 * three ids in order. It returns an instance only when all three exist, and otherwise throws
 * naming the first missing one.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class ActivityInventorySummaryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final TableLayout tableAsset;

  /**
   * Only bind creates instances, after finding every view, so the fields are never null.
   */
  private ActivityInventorySummaryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnLogout, @NonNull LayoutToolBarBinding layoutToolBar,
      @NonNull TableLayout tableAsset) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.layoutToolBar = layoutToolBar;
    this.tableAsset = tableAsset;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventorySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventorySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the manual addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_inventory_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventorySummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      // The toolbar include gets its own binding; an exception from that nested bind ends this
      // method before tableAsset is checked.
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.tableAsset;
      // The table is only located here; any rows it shows come from the caller.
      TableLayout tableAsset = ViewBindings.findChildViewById(rootView, id);
      if (tableAsset == null) {
        break missingId;
      }

      // Casting assumes a CoordinatorLayout at the layout root; any other type throws
      // ClassCastException here.
      return new ActivityInventorySummaryBinding((CoordinatorLayout) rootView, btnLogout,
          binding_layoutToolBar, tableAsset);
    }
    // For example, if btnLogout is found but layout_tool_bar is not, id is R.id.layout_tool_bar,
    // and getResourceName turns it into the readable resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
