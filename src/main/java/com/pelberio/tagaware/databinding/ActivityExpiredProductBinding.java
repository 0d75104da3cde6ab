/*
 * Holds typed references to the views of the activity_expired_product layout: back and delete
 * buttons, a toolbar include, the lblHeader1 text, the llAction row and the tableAsset table under
 * a CoordinatorLayout root. inflate produces the tree, and bind checks each required child by id
 * before the private constructor keeps them. No instance exists with a missing view, because bind
 * throws a NullPointerException naming it.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class ActivityExpiredProductBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final TextView lblHeader1;

  @NonNull
  public final LinearLayout llAction;

  /**
   * Reference to the TableLayout only; this class neither adds nor clears its rows.
   */
  @NonNull
  public final TableLayout tableAsset;

  private ActivityExpiredProductBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnDelete,
      @NonNull LayoutToolBarBinding layoutToolBar, @NonNull TextView lblHeader1,
      @NonNull LinearLayout llAction, @NonNull TableLayout tableAsset) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.layoutToolBar = layoutToolBar;
    this.lblHeader1 = lblHeader1;
    this.llAction = llAction;
    this.tableAsset = tableAsset;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpiredProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpiredProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the layout root, not the parent, comes back;
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_expired_product, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpiredProductBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    // Order matters for reporting: a failure on btnDelete leaves id at R.id.btnDelete, and the
    // checks for the toolbar, label, llAction and tableAsset are skipped.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      // Only reached when the toolbar view exists, so the nested binding always gets a real view.
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.lblHeader1;
      TextView lblHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader1 == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.tableAsset;
      TableLayout tableAsset = ViewBindings.findChildViewById(rootView, id);
      if (tableAsset == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a CoordinatorLayout.
      return new ActivityExpiredProductBinding((CoordinatorLayout) rootView, btnBack, btnDelete,
          binding_layoutToolBar, lblHeader1, llAction, tableAsset);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
