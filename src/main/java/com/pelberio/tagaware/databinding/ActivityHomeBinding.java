/*
 * Gives typed, direct access to the views of the home screen layout, so callers skip repeated id
 * lookups. A caller gets an instance from inflate, which builds the layout and passes its root to
 * bind, or calls bind on a root it already holds. bind finds each required child by id and wraps
 * the footer and toolbar includes in their own bindings. It then returns one immutable holder, or
 * throws before constructing anything, so every public field is non-null once an instance exists.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView imageViewLogo;

  /**
   * Wraps the included footer; its inner views are reached through this nested binding, not as
   * fields of this class.
   */
  @NonNull
  public final HomeFooterBinding layoutFooter;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final LinearLayout llBadgeSignIn;

  @NonNull
  public final LinearLayout llManualSignIn;

  @NonNull
  public final ImageView toolbarWifi;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtUsername;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnLogin,
      @NonNull ImageView imageViewLogo, @NonNull HomeFooterBinding layoutFooter,
      @NonNull LayoutToolBarBinding layoutToolBar, @NonNull LinearLayout llBadgeSignIn,
      @NonNull LinearLayout llManualSignIn, @NonNull ImageView toolbarWifi,
      @NonNull EditText txtPassword, @NonNull EditText txtUsername) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.imageViewLogo = imageViewLogo;
    this.layoutFooter = layoutFooter;
    this.layoutToolBar = layoutToolBar;
    this.llBadgeSignIn = llBadgeSignIn;
    this.llManualSignIn = llManualSignIn;
    this.toolbarWifi = toolbarWifi;
    this.txtPassword = txtPassword;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the root's XML layout attributes into
    // LayoutParams, so whatever container later receives getRoot decides its sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies
    // LayoutParams and inflate returns the layout's own root rather than the parent. bind needs
    // that root. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      View layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }
      // If the footer's own bind throws, the exception leaves here before the toolbar and later
      // ids are checked.
      HomeFooterBinding binding_layoutFooter = HomeFooterBinding.bind(layoutFooter);

      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.llBadgeSignIn;
      LinearLayout llBadgeSignIn = ViewBindings.findChildViewById(rootView, id);
      if (llBadgeSignIn == null) {
        break missingId;
      }

      id = R.id.llManualSignIn;
      LinearLayout llManualSignIn = ViewBindings.findChildViewById(rootView, id);
      if (llManualSignIn == null) {
        break missingId;
      }

      id = R.id.toolbar_wifi;
      ImageView toolbarWifi = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWifi == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      EditText txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CoordinatorLayout; any other root type
      // throws ClassCastException here, after all child lookups have passed.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, btnLogin, imageViewLogo,
          binding_layoutFooter, binding_layoutToolBar, llBadgeSignIn, llManualSignIn, toolbarWifi,
          txtPassword, txtUsername);
    }
    // Reached only through a break, with id naming the first lookup that came back null. For
    // example, if btnLogin and imageViewLogo are found but layout_footer is not, id is
    // R.id.layout_footer and the message shows that resource's full name. Later lookups are never
    // tried, so each call reports at most one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
