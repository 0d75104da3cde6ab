/*
 * Binds the user screen: inflate builds the layout and hands its root to bind, which finds the
 * logout and btnWhatsInside buttons and binds the included toolbar through LayoutToolBarBinding.
 * Every field is set on success; otherwise bind throws a NullPointerException naming the first id
 * it could not find.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

/**
 * View binding for R.layout.activity_user. Each field is non-null once bind() succeeds.
 */
public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnWhatsInside;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  private ActivityUserBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnLogout,
      @NonNull Button btnWhatsInside, @NonNull LayoutToolBarBinding layoutToolBar) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnWhatsInside = btnWhatsInside;
    this.layoutToolBar = layoutToolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached; the explicit add below is the
    // only attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves the failing id for the message; with
    // btnLogout missing, the other views are never searched.
    missingId: {
      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnWhatsInside;
      Button btnWhatsInside = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsInside == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      // Nested binding: its own bind throws for a missing toolbar_device or toolbar_wifi before
      // this constructor runs.
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      return new ActivityUserBinding((CoordinatorLayout) rootView, btnLogout, btnWhatsInside,
          binding_layoutToolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
