/*
 * Binds the login screen's views in one pass: inflate builds the layout and hands its root to
 * bind, which looks up each required child by id and either returns a binding holding all of them
 * or throws naming the first id not found. Unlike the other screens, toolbar_wifi sits directly in
 * this layout rather than inside an included toolbar, so it is found as a plain child. The root
 * must be a CoordinatorLayout, since bind casts it on success.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

/**
 * View binding for R.layout.activity_login. Each field is non-null once bind() succeeds.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so callers get the root typed as the
   * CoordinatorLayout that bind cast it to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView lblProgress;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ImageView toolbarWifi;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtUserRole;

  @NonNull
  public final EditText txtUsername;

  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnLogin,
      @NonNull TextView lblProgress, @NonNull LinearLayout llProgress,
      @NonNull ImageView toolbarWifi, @NonNull EditText txtPassword, @NonNull EditText txtUserRole,
      @NonNull EditText txtUsername) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.lblProgress = lblProgress;
    this.llProgress = llProgress;
    this.toolbarWifi = toolbarWifi;
    this.txtPassword = txtPassword;
    this.txtUserRole = txtUserRole;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root the parent's
    // layout params without adding it; the optional add happens next, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump straight to the throw below; id always holds
    // the id last tried, so the message names the first missing view. For example, a layout
    // without txtUserRole gets through five lookups and then reports txtUserRole.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.lblProgress;
      TextView lblProgress = ViewBindings.findChildViewById(rootView, id);
      if (lblProgress == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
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

      id = R.id.txtUserRole;
      EditText txtUserRole = ViewBindings.findChildViewById(rootView, id);
      if (txtUserRole == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      EditText txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      return new ActivityLoginBinding((CoordinatorLayout) rootView, btnLogin, lblProgress,
          llProgress, toolbarWifi, txtPassword, txtUserRole, txtUsername);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
