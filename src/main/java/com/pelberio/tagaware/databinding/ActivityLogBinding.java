/*
 * Binds the log screen layout to final fields: two buttons, a count label, a RecyclerView, a
 * spinner, four tables, three container views and an included toolbar. A caller obtains it through
 * inflate, which builds the tree and delegates to bind, or by calling bind on an existing root.
 * bind searches thirteen ids one after another and builds the toolbar's nested binding along the
 * way. It constructs the instance only when every lookup succeeds, and otherwise throws with the
 * first missing id. No adapters, listeners or rows are set here; the binding only hands back
 * references.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnUpload;

  /**
   * Nested binding for the included toolbar; its inner views are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final TextView lblCount;

  /**
   * Returned without a layout manager or adapter; the caller must supply both before the list
   * shows items.
   */
  @NonNull
  public final RecyclerView rvLog;

  @NonNull
  public final Spinner spinnerLog;

  @NonNull
  public final TableLayout tableRfidTransaction;

  @NonNull
  public final TableLayout tableRfidTransactionHeader;

  @NonNull
  public final TableLayout tableUploadTransaction;

  @NonNull
  public final TableLayout tableUploadTransactionHeader;

  @NonNull
  public final LinearLayout viewLog;

  @NonNull
  public final HorizontalScrollView viewRfidTransaction;

  @NonNull
  public final HorizontalScrollView viewUploadTransaction;

  /**
   * Private; bind is the only caller and has already verified that every argument is non-null.
   */
  private ActivityLogBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnUpload, @NonNull LayoutToolBarBinding layoutToolBar,
      @NonNull TextView lblCount, @NonNull RecyclerView rvLog, @NonNull Spinner spinnerLog,
      @NonNull TableLayout tableRfidTransaction,
      @NonNull TableLayout tableRfidTransactionHeader,
      @NonNull TableLayout tableUploadTransaction,
      @NonNull TableLayout tableUploadTransactionHeader, @NonNull LinearLayout viewLog,
      @NonNull HorizontalScrollView viewRfidTransaction,
      @NonNull HorizontalScrollView viewUploadTransaction) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnUpload = btnUpload;
    this.layoutToolBar = layoutToolBar;
    this.lblCount = lblCount;
    this.rvLog = rvLog;
    this.spinnerLog = spinnerLog;
    this.tableRfidTransaction = tableRfidTransaction;
    this.tableRfidTransactionHeader = tableRfidTransactionHeader;
    this.tableUploadTransaction = tableUploadTransaction;
    this.tableUploadTransactionHeader = tableUploadTransactionHeader;
    this.viewLog = viewLog;
    this.viewRfidTransaction = viewRfidTransaction;
    this.viewUploadTransaction = viewUploadTransaction;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes are not turned into LayoutParams
    // until a container receives getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which is what bind
    // expects; attaching is done separately afterwards, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, so when several views are absent only the earliest one is
    // reported.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      // If the toolbar's own bind throws, the exception propagates and lblCount and the later
      // views are never searched.
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.lblCount;
      TextView lblCount = ViewBindings.findChildViewById(rootView, id);
      if (lblCount == null) {
        break missingId;
      }

      id = R.id.rvLog;
      RecyclerView rvLog = ViewBindings.findChildViewById(rootView, id);
      if (rvLog == null) {
        break missingId;
      }

      id = R.id.spinnerLog;
      Spinner spinnerLog = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLog == null) {
        break missingId;
      }

      id = R.id.tableRfidTransaction;
      // Each table is only located here; filling rows is left to the caller.
      TableLayout tableRfidTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tableRfidTransaction == null) {
        break missingId;
      }

      id = R.id.tableRfidTransactionHeader;
      TableLayout tableRfidTransactionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableRfidTransactionHeader == null) {
        break missingId;
      }

      id = R.id.tableUploadTransaction;
      TableLayout tableUploadTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tableUploadTransaction == null) {
        break missingId;
      }

      id = R.id.tableUploadTransactionHeader;
      TableLayout tableUploadTransactionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableUploadTransactionHeader == null) {
        break missingId;
      }

      id = R.id.viewLog;
      LinearLayout viewLog = ViewBindings.findChildViewById(rootView, id);
      if (viewLog == null) {
        break missingId;
      }

      id = R.id.viewRfidTransaction;
      HorizontalScrollView viewRfidTransaction = ViewBindings.findChildViewById(rootView, id);
      if (viewRfidTransaction == null) {
        break missingId;
      }

      id = R.id.viewUploadTransaction;
      HorizontalScrollView viewUploadTransaction = ViewBindings.findChildViewById(rootView, id);
      if (viewUploadTransaction == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityLogBinding((CoordinatorLayout) rootView, btnDelete, btnUpload,
          binding_layoutToolBar, lblCount, rvLog, spinnerLog, tableRfidTransaction,
          tableRfidTransactionHeader, tableUploadTransaction, tableUploadTransactionHeader, viewLog,
          viewRfidTransaction, viewUploadTransaction);
    }
    // id holds the lookup that failed. For example, if everything through
    // tableRfidTransactionHeader is found but tableUploadTransaction is not, the message names
    // tableUploadTransaction's resource, and its header and the three container views are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also leaves inflate, so inflating a layout that lacks any required id never
    // yields a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
