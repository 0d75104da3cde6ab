/*
 * Binds the views of the initial setup layout (two buttons, three linear layouts and an included
 * toolbar) to final fields. The instance comes from inflate, which builds the layout and delegates
 * to bind, or from bind on an existing root. bind checks each id in a fixed order and throws on
 * the first one it cannot find, so a returned binding never holds a null view.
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

public final class ActivityInitSetupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final LinearLayout llSetup;

  @NonNull
  public final LinearLayout llSetupOptions;

  @NonNull
  public final LinearLayout llStart;

  /**
   * Only bind calls this, after confirming that every view exists.
   */
  private ActivityInitSetupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnContinue, @NonNull Button btnStart,
      @NonNull LayoutToolBarBinding layoutToolBar, @NonNull LinearLayout llSetup,
      @NonNull LinearLayout llSetupOptions, @NonNull LinearLayout llStart) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnStart = btnStart;
    this.layoutToolBar = layoutToolBar;
    this.llSetup = llSetup;
    this.llSetupOptions = llSetupOptions;
    this.llStart = llStart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root stays detached until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false here, so the inflater returns the layout's root itself and not
    // the parent. The attach happens by hand on the next lines, and parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.activity_init_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      // The toolbar include is looked up as a plain View and handed to its own binding. An error
      // inside that nested bind propagates unchanged.
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.llSetup;
      LinearLayout llSetup = ViewBindings.findChildViewById(rootView, id);
      if (llSetup == null) {
        break missingId;
      }

      id = R.id.llSetupOptions;
      LinearLayout llSetupOptions = ViewBindings.findChildViewById(rootView, id);
      if (llSetupOptions == null) {
        break missingId;
      }

      id = R.id.llStart;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      // Casting requires a CoordinatorLayout at the layout root; otherwise ClassCastException is
      // thrown even though every child was found.
      return new ActivityInitSetupBinding((CoordinatorLayout) rootView, btnContinue, btnStart,
          binding_layoutToolBar, llSetup, llSetupOptions, llStart);
    }
    // id still holds the value of the failed lookup. For example, if btnContinue exists but
    // btnStart does not, the message names btnStart's resource, and llSetup onward is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
