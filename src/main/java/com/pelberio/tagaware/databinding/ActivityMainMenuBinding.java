/*
 * Binds the main menu screen: inflate builds the layout and passes its root to bind, which finds
 * the about button and llMain by id and hands the included toolbar view to
 * LayoutToolBarBinding.bind. The first id not found ends the lookups and is reported by name in a
 * NullPointerException.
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

/**
 * View binding for R.layout.activity_main_menu. Each field is non-null once bind() succeeds.
 */
public final class ActivityMainMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnAbout;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final LinearLayout llMain;

  private ActivityMainMenuBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnAbout,
      @NonNull LayoutToolBarBinding layoutToolBar, @NonNull LinearLayout llMain) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.layoutToolBar = layoutToolBar;
    this.llMain = llMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only borrows the parent's layout params; the add
    // below runs only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and id is updated before each one, so on a break it still holds the
    // missing view's id.
    missingId: {
      id = R.id.btnAbout;
      Button btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      // The toolbar's own children are checked inside LayoutToolBarBinding.bind, which throws for
      // them itself rather than breaking out of this block.
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      return new ActivityMainMenuBinding((CoordinatorLayout) rootView, btnAbout,
          binding_layoutToolBar, llMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
