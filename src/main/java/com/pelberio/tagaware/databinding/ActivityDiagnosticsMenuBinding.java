/*
 * Holds typed references to the views of the activity_diagnostics_menu layout: six buttons, a
 * toolbar include and the llAction LinearLayout under a CoordinatorLayout root. inflate creates
 * the tree, and bind resolves every required child by id before the private constructor stores
 * them. Each field is therefore non-null once an instance exists. The first view that cannot be
 * found aborts bind with a NullPointerException carrying its resource name.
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

public final class ActivityDiagnosticsMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnAbout;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnHardwareDiagnosis;

  @NonNull
  public final Button btnLog;

  @NonNull
  public final Button btnNetwork;

  @NonNull
  public final Button btnSettings;

  /**
   * Wrapped in its own binding, so the toolbar's children are reached through this object rather
   * than by id lookups here.
   */
  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  /**
   * Looked up after the toolbar, so a missing toolbar is reported before a missing llAction.
   */
  @NonNull
  public final LinearLayout llAction;

  private ActivityDiagnosticsMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAbout, @NonNull Button btnExit, @NonNull Button btnHardwareDiagnosis,
      @NonNull Button btnLog, @NonNull Button btnNetwork, @NonNull Button btnSettings,
      @NonNull LayoutToolBarBinding layoutToolBar, @NonNull LinearLayout llAction) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnExit = btnExit;
    this.btnHardwareDiagnosis = btnHardwareDiagnosis;
    this.btnLog = btnLog;
    this.btnNetwork = btnNetwork;
    this.btnSettings = btnSettings;
    this.layoutToolBar = layoutToolBar;
    this.llAction = llAction;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiagnosticsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must place getRoot() into a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosticsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the returned root is the layout's own
    // CoordinatorLayout. With true, inflate would hand back the parent and the cast in bind would
    // fail.
    View root = inflater.inflate(R.layout.activity_diagnostics_menu, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnosticsMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    // Every break leaves id at the view that failed. If btnExit is missing, the lookups after it
    // never run and the message reports btnExit.
    missingId: {
      id = R.id.btnAbout;
      Button btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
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

      id = R.id.btnSettings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      // Fetched as a plain View because only LayoutToolBarBinding.bind consumes it.
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; anything else throws
      // ClassCastException.
      return new ActivityDiagnosticsMenuBinding((CoordinatorLayout) rootView, btnAbout, btnExit,
          btnHardwareDiagnosis, btnLog, btnNetwork, btnSettings, binding_layoutToolBar, llAction);
    }
    // Reached only through a break, so id is always one of the ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
