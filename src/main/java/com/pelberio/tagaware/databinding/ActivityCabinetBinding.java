/*
 * Gives typed access to the activity_cabinet layout, which holds the included toolbar and a
 * BottomNavigationView. inflate builds the layout and calls bind. bind checks both ids in order
 * and returns a fully filled object, or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelberio.tagaware.R;

public final class ActivityCabinetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final BottomNavigationView navViewCabinet;

  /**
   * Private, so bind is the only path that creates an instance.
   */
  private ActivityCabinetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutToolBarBinding layoutToolBar,
      @NonNull BottomNavigationView navViewCabinet) {
    this.rootView = rootView;
    this.layoutToolBar = layoutToolBar;
    this.navViewCabinet = navViewCabinet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_cabinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCabinetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The toolbar is looked up first, so if both views are missing the message names
      // layout_tool_bar.
      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.nav_view_cabinet;
      BottomNavigationView navViewCabinet = ViewBindings.findChildViewById(rootView, id);
      if (navViewCabinet == null) {
        break missingId;
      }

      // Both lookups passed; the cast throws ClassCastException if the root is not a
      // CoordinatorLayout.
      return new ActivityCabinetBinding((CoordinatorLayout) rootView, binding_layoutToolBar,
          navViewCabinet);
    }
    // id still holds the failed lookup, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
