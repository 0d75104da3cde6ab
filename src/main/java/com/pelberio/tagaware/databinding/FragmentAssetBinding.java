/*
 * Gives typed access to the fragment_asset screen. Under a LinearLayout root it holds five
 * buttons, a user image, eight labels, an asset ListView, a filter LinearLayout, a SearchView, a
 * sort Spinner and two TableLayouts. Both inflate overloads build the view tree and pass its root
 * to bind, which looks up all twenty ids in a fixed sequence. The binding is created only when
 * every id is present. One missing view aborts binding with a NullPointerException carrying its
 * resource name, so no partly filled instance exists.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class FragmentAssetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind searches beneath this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final Button btnLock;

  @NonNull
  public final Button btnRestock;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView imageViewUser;

  @NonNull
  public final TextView lblCount;

  @NonNull
  public final TextView lblDoorStatus;

  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final TextView lblLocation;

  @NonNull
  public final TextView lblLockStatus;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final TextView lblStatus;

  @NonNull
  public final TextView lblUserName;

  @NonNull
  public final ListView listViewAssets;

  /**
   * A LinearLayout like the root, but resolved by the llFilter id beneath rootView rather than
   * taken from rootView itself.
   */
  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final SearchView searchViewAssets;

  @NonNull
  public final Spinner spinnerSort;

  @NonNull
  public final TableLayout tableContent;

  @NonNull
  public final TableLayout tableContentHeader;

  /**
   * Takes twenty views plus the root, in the same order bind finds them; adding a view to the
   * layout means keeping a field, a parameter here and a lookup in bind in step.
   */
  private FragmentAssetBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnFilter, @NonNull Button btnLock, @NonNull Button btnRestock,
      @NonNull Button btnStart, @NonNull ImageView imageViewUser, @NonNull TextView lblCount,
      @NonNull TextView lblDoorStatus, @NonNull TextView lblHeader, @NonNull TextView lblLocation,
      @NonNull TextView lblLockStatus, @NonNull TextView lblName, @NonNull TextView lblStatus,
      @NonNull TextView lblUserName, @NonNull ListView listViewAssets, @NonNull LinearLayout llFilter,
      @NonNull SearchView searchViewAssets, @NonNull Spinner spinnerSort,
      @NonNull TableLayout tableContent, @NonNull TableLayout tableContentHeader) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnFilter = btnFilter;
    this.btnLock = btnLock;
    this.btnRestock = btnRestock;
    this.btnStart = btnStart;
    this.imageViewUser = imageViewUser;
    this.lblCount = lblCount;
    this.lblDoorStatus = lblDoorStatus;
    this.lblHeader = lblHeader;
    this.lblLocation = lblLocation;
    this.lblLockStatus = lblLockStatus;
    this.lblName = lblName;
    this.lblStatus = lblStatus;
    this.lblUserName = lblUserName;
    this.listViewAssets = listViewAssets;
    this.llFilter = llFilter;
    this.searchViewAssets = searchViewAssets;
    this.spinnerSort = spinnerSort;
    this.tableContent = tableContent;
    this.tableContentHeader = tableContentHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller gets a detached root that still has to be added to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is this layout's root; with true the inflater
    // would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_asset, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the binding rooted at the layout even when it is placed in
      // parent; parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Any failed lookup jumps straight to the error path below; because id is set before each
    // lookup, a failure at lblLocation leaves id equal to R.id.lblLocation and the exception names
    // that view.
    missingId: {
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      Button btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnLock;
      Button btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnRestock;
      Button btnRestock = ViewBindings.findChildViewById(rootView, id);
      if (btnRestock == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.imageViewUser;
      ImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.lblCount;
      TextView lblCount = ViewBindings.findChildViewById(rootView, id);
      if (lblCount == null) {
        break missingId;
      }

      id = R.id.lblDoorStatus;
      TextView lblDoorStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblDoorStatus == null) {
        break missingId;
      }

      id = R.id.lblHeader;
      TextView lblHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader == null) {
        break missingId;
      }

      id = R.id.lblLocation;
      TextView lblLocation = ViewBindings.findChildViewById(rootView, id);
      if (lblLocation == null) {
        break missingId;
      }

      id = R.id.lblLockStatus;
      TextView lblLockStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblLockStatus == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.lblStatus;
      TextView lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.lblUserName;
      TextView lblUserName = ViewBindings.findChildViewById(rootView, id);
      if (lblUserName == null) {
        break missingId;
      }

      // The generic result of findChildViewById takes its type from the local variable, so a view
      // with this id but another class fails with ClassCastException at the assignment, not
      // through the missing-id path.
      id = R.id.listViewAssets;
      ListView listViewAssets = ViewBindings.findChildViewById(rootView, id);
      if (listViewAssets == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.searchViewAssets;
      SearchView searchViewAssets = ViewBindings.findChildViewById(rootView, id);
      if (searchViewAssets == null) {
        break missingId;
      }

      id = R.id.spinnerSort;
      Spinner spinnerSort = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSort == null) {
        break missingId;
      }

      id = R.id.tableContent;
      TableLayout tableContent = ViewBindings.findChildViewById(rootView, id);
      if (tableContent == null) {
        break missingId;
      }

      id = R.id.tableContentHeader;
      TableLayout tableContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableContentHeader == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; casting rootView to LinearLayout throws
      // ClassCastException if the layout root has another type.
      return new FragmentAssetBinding((LinearLayout) rootView, btnClear, btnFilter, btnLock,
          btnRestock, btnStart, imageViewUser, lblCount, lblDoorStatus, lblHeader, lblLocation,
          lblLockStatus, lblName, lblStatus, lblUserName, listViewAssets, llFilter,
          searchViewAssets, spinnerSort, tableContent, tableContentHeader);
    }
    // getResourceName gives the full resource name, for example ending in "id/spinnerSort" when
    // the sort spinner is absent, so the exception message shows which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
