/*
 * Binds the remove-product screen: inflate builds the layout and passes the root to bind, which
 * finds the back and delete buttons, binds the included toolbar through LayoutToolBarBinding, and
 * returns the binding only when all three are found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first id that was missing.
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
 * View binding for R.layout.activity_remove_product. Each field is non-null once bind() succeeds.
 */
public final class ActivityRemoveProductBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, typed as the CoordinatorLayout that bind
   * cast it to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  private ActivityRemoveProductBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnDelete,
      @NonNull LayoutToolBarBinding layoutToolBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.layoutToolBar = layoutToolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params;
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_remove_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveProductBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves the failing id in it for the message
    // after the block.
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
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      return new ActivityRemoveProductBinding((CoordinatorLayout) rootView, btnBack, btnDelete,
          binding_layoutToolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
