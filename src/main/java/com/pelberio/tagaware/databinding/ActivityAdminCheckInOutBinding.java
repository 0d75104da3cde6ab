/*
 * Gives typed access to the activity_admin_check_in_out layout: a logout button, a header label,
 * an action row and the included toolbar. bind checks the four ids in a fixed order and wraps the
 * toolbar in LayoutToolBarBinding. It then either returns a fully filled object or throws a
 * NullPointerException naming the first missing id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class ActivityAdminCheckInOutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final TextView lblHeader1;

  @NonNull
  public final LinearLayout llAction;

  /**
   * Private, so every instance comes from bind with all arguments already checked.
   */
  private ActivityAdminCheckInOutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnLogout, @NonNull LayoutToolBarBinding layoutToolBar,
      @NonNull TextView lblHeader1, @NonNull LinearLayout llAction) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.layoutToolBar = layoutToolBar;
    this.lblHeader1 = lblHeader1;
    this.llAction = llAction;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminCheckInOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminCheckInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does, and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_admin_check_in_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminCheckInOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // The include's id is checked before the toolbar is wrapped, so a missing include is
      // reported as layout_tool_bar.
      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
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

      // All four lookups succeeded; the root must be a CoordinatorLayout or the cast throws
      // ClassCastException.
      return new ActivityAdminCheckInOutBinding((CoordinatorLayout) rootView, btnLogout,
          binding_layoutToolBar, lblHeader1, llAction);
    }
    // id holds the lookup that failed; for example, a missing header yields a message ending in
    // :id/lblHeader1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
