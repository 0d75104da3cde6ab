/*
 * Binds the restock screen: inflate builds the layout and gives its root to bind, which finds the
 * add and back buttons, binds the included toolbar with LayoutToolBarBinding, and returns a
 * binding with all three set. When any id is absent, bind stops at that id and throws a
 * NullPointerException naming it.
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
 * View binding for R.layout.activity_restock_product. Each field is non-null once bind() succeeds.
 */
public final class ActivityRestockProductBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  private ActivityRestockProductBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAdd, @NonNull Button btnBack,
      @NonNull LayoutToolBarBinding layoutToolBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.layoutToolBar = layoutToolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestockProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestockProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; adding to it happens below when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_restock_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestockProductBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, add then back then toolbar, so a layout lacking both buttons
    // reports btnAdd.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      // The toolbar's children are verified inside LayoutToolBarBinding.bind, so a missing
      // toolbar_device fails there rather than through this block.
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type fails here
      // even when every child was found.
      return new ActivityRestockProductBinding((CoordinatorLayout) rootView, btnAdd, btnBack,
          binding_layoutToolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
