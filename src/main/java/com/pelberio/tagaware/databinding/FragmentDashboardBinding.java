/*
 * Inflates or wraps the fragment_dashboard layout and holds typed references to its lock button
 * and four status labels for asset count, door, lock and reader, with the LinearLayout root
 * returned by getRoot. Both inflate overloads hand the root to bind, which looks up the five
 * children in the order of the fields and builds the holder only once every lookup has succeeded.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLock;

  @NonNull
  public final TextView lblAssetCount;

  @NonNull
  public final TextView lblDoorStatus;

  @NonNull
  public final TextView lblLockStatus;

  @NonNull
  public final TextView lblReaderStatus;

  /**
   * Private, so bind is the only source of instances and none of the five fields can be null.
   */
  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull Button btnLock,
      @NonNull TextView lblAssetCount, @NonNull TextView lblDoorStatus,
      @NonNull TextView lblLockStatus, @NonNull TextView lblReaderStatus) {
    this.rootView = rootView;
    this.btnLock = btnLock;
    this.lblAssetCount = lblAssetCount;
    this.lblDoorStatus = lblDoorStatus;
    this.lblLockStatus = lblLockStatus;
    this.lblReaderStatus = lblReaderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false in this call so the returned view is the layout root bind expects,
    // not the parent; attaching, if asked for, follows.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnLock;
      Button btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.lblAssetCount;
      TextView lblAssetCount = ViewBindings.findChildViewById(rootView, id);
      if (lblAssetCount == null) {
        break missingId;
      }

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

      id = R.id.lblReaderStatus;
      TextView lblReaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblReaderStatus == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout.
      return new FragmentDashboardBinding((LinearLayout) rootView, btnLock, lblAssetCount,
          lblDoorStatus, lblLockStatus, lblReaderStatus);
    }
    // Reached only via break with id left at the failed lookup; a layout lacking lblLockStatus,
    // for example, fails after three successful lookups and is reported as
    // package:id/lblLockStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
