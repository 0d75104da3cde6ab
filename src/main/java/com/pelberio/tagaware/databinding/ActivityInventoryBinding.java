/*
 * Binds the inventory screen layout to typed fields: five buttons, two status labels, an asset
 * list, a sort spinner, two action containers and an included toolbar. inflate builds the view
 * tree and passes its root to bind, which resolves twelve ids in sequence. It returns a fully
 * populated instance only when all twelve are present; otherwise it throws naming the first absent
 * one. The binding only holds references and sets no adapters, listeners or text, so callers
 * configure the list and spinner themselves.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class ActivityInventoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnLock;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnStart;

  /**
   * Nested binding for the included toolbar, built during bind from the view found under
   * layout_tool_bar.
   */
  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final TextView lblDoorStatus;

  @NonNull
  public final TextView lblLockStatus;

  @NonNull
  public final ListView listViewAssets;

  @NonNull
  public final LinearLayout llActionAdmin;

  @NonNull
  public final LinearLayout llActionUser;

  @NonNull
  public final Spinner spinnerSort;

  /**
   * Private constructor; bind is the sole caller and passes only views it has already verified as
   * non-null.
   */
  private ActivityInventoryBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnClear, @NonNull Button btnLock, @NonNull Button btnLogout,
      @NonNull Button btnStart, @NonNull LayoutToolBarBinding layoutToolBar,
      @NonNull TextView lblDoorStatus, @NonNull TextView lblLockStatus,
      @NonNull ListView listViewAssets, @NonNull LinearLayout llActionAdmin,
      @NonNull LinearLayout llActionUser, @NonNull Spinner spinnerSort) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnLock = btnLock;
    this.btnLogout = btnLogout;
    this.btnStart = btnStart;
    this.layoutToolBar = layoutToolBar;
    this.lblDoorStatus = lblDoorStatus;
    this.lblLockStatus = lblLockStatus;
    this.listViewAssets = listViewAssets;
    this.llActionAdmin = llActionAdmin;
    this.llActionUser = llActionUser;
    this.spinnerSort = spinnerSort;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot to a container, and its
    // LayoutParams come from that container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself. Attaching
    // manually afterwards keeps bind working on that root rather than on the parent. If
    // attachToParent is true, parent may not be null, or addView fails.
    View root = inflater.inflate(R.layout.activity_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this order, and the order decides which id a failure reports when several
    // views are absent.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnLock;
      Button btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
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
      // A throw from the toolbar binding's own bind escapes here and skips the remaining lookups
      // from lblDoorStatus on.
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.lblDoorStatus;
      TextView lblDoorStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblDoorStatus == null) {
        break missingId;
      }

      id = R.id.lblLockStatus;
      TextView lblLockStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblLockStatus == null) {
        break missingId;
      }

      id = R.id.listViewAssets;
      // The ListView is only located here; it has no adapter until the caller sets one.
      ListView listViewAssets = ViewBindings.findChildViewById(rootView, id);
      if (listViewAssets == null) {
        break missingId;
      }

      id = R.id.llActionAdmin;
      LinearLayout llActionAdmin = ViewBindings.findChildViewById(rootView, id);
      if (llActionAdmin == null) {
        break missingId;
      }

      id = R.id.llActionUser;
      LinearLayout llActionUser = ViewBindings.findChildViewById(rootView, id);
      if (llActionUser == null) {
        break missingId;
      }

      id = R.id.spinnerSort;
      // The Spinner is bound without entries or a selection listener; those belong to the caller.
      Spinner spinnerSort = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSort == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // inflated root is not a CoordinatorLayout.
      return new ActivityInventoryBinding((CoordinatorLayout) rootView, btnBack, btnClear, btnLock,
          btnLogout, btnStart, binding_layoutToolBar, lblDoorStatus, lblLockStatus, listViewAssets,
          llActionAdmin, llActionUser, spinnerSort);
    }
    // id keeps the last value assigned before the break. For example, if the first four buttons
    // are found but btnStart is missing, the message names btnStart's resource and the toolbar and
    // later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
