/*
 * Gives typed access to the activity_admin layout: six buttons, an action row and the included
 * toolbar. inflate builds the layout and calls bind. bind checks each required id in turn, wraps
 * the toolbar in LayoutToolBarBinding and builds the object through the private constructor. The
 * first missing id ends the lookup with a NullPointerException naming it.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class ActivityAdminBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Fields are final and set once by bind; none can be null after a successful bind.
   */
  @NonNull
  public final Button btnCheckInOut;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final Button btnRestock;

  @NonNull
  public final Button btnWhatsInside;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final LinearLayout llAction;

  private ActivityAdminBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnCheckInOut,
      @NonNull Button btnLogout, @NonNull Button btnRemove, @NonNull Button btnRestart,
      @NonNull Button btnRestock, @NonNull Button btnWhatsInside,
      @NonNull LayoutToolBarBinding layoutToolBar, @NonNull LinearLayout llAction) {
    this.rootView = rootView;
    this.btnCheckInOut = btnCheckInOut;
    this.btnLogout = btnLogout;
    this.btnRemove = btnRemove;
    this.btnRestart = btnRestart;
    this.btnRestock = btnRestock;
    this.btnWhatsInside = btnWhatsInside;
    this.layoutToolBar = layoutToolBar;
    this.llAction = llAction;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from a parent are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does it afterwards and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides the reported id: with btnLogout and llAction both missing, the block
      // exits at btnLogout.
      id = R.id.btnCheckInOut;
      Button btnCheckInOut = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckInOut == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnRestock;
      Button btnRestock = ViewBindings.findChildViewById(rootView, id);
      if (btnRestock == null) {
        break missingId;
      }

      id = R.id.btnWhatsInside;
      Button btnWhatsInside = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsInside == null) {
        break missingId;
      }

      // Found by the include id, then wrapped so the toolbar's inner views are reached through
      // binding_layoutToolBar.
      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast fails with ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityAdminBinding((CoordinatorLayout) rootView, btnCheckInOut, btnLogout,
          btnRemove, btnRestart, btnRestock, btnWhatsInside, binding_layoutToolBar, llAction);
    }
    // id still holds the failing lookup, expanded to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
