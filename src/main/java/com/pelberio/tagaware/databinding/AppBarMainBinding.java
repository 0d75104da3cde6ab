/*
 * Wraps the app_bar_main layout so callers reach its views through typed fields instead of id
 * lookups. Both inflate overloads end in bind, which finds the single layout_tool_bar child, turns
 * it into a nested LayoutToolBarBinding and stores it with the CoordinatorLayout root. A missing
 * child ends in a NullPointerException naming its id.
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

import com.pelberio.tagaware.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutToolBarBinding layoutToolBar) {
    this.rootView = rootView;
    this.layoutToolBar = layoutToolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns this layout's own root, not parent, which is
    // what bind must receive; attaching is done by hand below.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      // Runs only once the toolbar lookup succeeded; the cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new AppBarMainBinding((CoordinatorLayout) rootView, binding_layoutToolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
