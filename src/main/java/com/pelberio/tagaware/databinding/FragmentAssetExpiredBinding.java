/*
 * Binds the fragment_asset_expired layout: a header label, a delete button and two TableLayouts,
 * tableContentHeader and tableContent, under a LinearLayout root. inflate produces the tree and
 * bind resolves the four ids in order. bind returns an instance only when all four exist;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class FragmentAssetExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final TableLayout tableContent;

  @NonNull
  public final TableLayout tableContentHeader;

  private FragmentAssetExpiredBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull TextView lblHeader, @NonNull TableLayout tableContent,
      @NonNull TableLayout tableContentHeader) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.lblHeader = lblHeader;
    this.tableContent = tableContent;
    this.tableContentHeader = tableContentHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root; attaching to parent happens below and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_asset_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetExpiredBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // For example, if btnDelete and lblHeader are found but tableContent is not, id is
    // R.id.tableContent at the break and the exception names tableContent; tableContentHeader is
    // never looked up.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.lblHeader;
      TextView lblHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader == null) {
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

      // Runs only after all four lookups succeed; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new FragmentAssetExpiredBinding((LinearLayout) rootView, btnDelete, lblHeader,
          tableContent, tableContentHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
