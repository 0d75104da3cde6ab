/*
 * Holds typed references to the views of the activity_diagnostics layout: five buttons and a
 * toolbar include under a CoordinatorLayout root. Both inflate overloads build the view tree and
 * pass it to bind. bind finds each required child by id and hands them all to the private
 * constructor, so every field is set once and is non-null. A missing view makes bind throw a
 * NullPointerException that names it.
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

public final class ActivityDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnAdvancedAccess;

  @NonNull
  public final Button btnGPS;

  @NonNull
  public final Button btnHardwareDiagnosis;

  @NonNull
  public final Button btnLog;

  @NonNull
  public final Button btnNetwork;

  /**
   * Nested binding for the included toolbar, built on the view found under layout_tool_bar.
   */
  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  private ActivityDiagnosticsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAdvancedAccess, @NonNull Button btnGPS,
      @NonNull Button btnHardwareDiagnosis, @NonNull Button btnLog, @NonNull Button btnNetwork,
      @NonNull LayoutToolBarBinding layoutToolBar) {
    this.rootView = rootView;
    this.btnAdvancedAccess = btnAdvancedAccess;
    this.btnGPS = btnGPS;
    this.btnHardwareDiagnosis = btnHardwareDiagnosis;
    this.btnLog = btnLog;
    this.btnNetwork = btnNetwork;
    this.layoutToolBar = layoutToolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because passing true would make inflate return
    // the parent rather than the layout root; the root is added below instead.
    View root = inflater.inflate(R.layout.activity_diagnostics, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnosticsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    // Lookups run in field order, and the first failure jumps to the throw. If btnGPS is absent,
    // id stays R.id.btnGPS and only that view is reported, even when later ones are missing too.
    missingId: {
      id = R.id.btnAdvancedAccess;
      Button btnAdvancedAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvancedAccess == null) {
        break missingId;
      }

      id = R.id.btnGPS;
      Button btnGPS = ViewBindings.findChildViewById(rootView, id);
      if (btnGPS == null) {
        break missingId;
      }

      id = R.id.btnHardwareDiagnosis;
      Button btnHardwareDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (btnHardwareDiagnosis == null) {
        break missingId;
      }

      id = R.id.btnLog;
      Button btnLog = ViewBindings.findChildViewById(rootView, id);
      if (btnLog == null) {
        break missingId;
      }

      id = R.id.btnNetwork;
      Button btnNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnNetwork == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityDiagnosticsBinding((CoordinatorLayout) rootView, btnAdvancedAccess, btnGPS,
          btnHardwareDiagnosis, btnLog, btnNetwork, binding_layoutToolBar);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // id/btnGPS.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
