/*
 * Gives typed access to the views of the activity_about layout. inflate builds the layout and then
 * calls bind. bind looks up each required child by id in a fixed order, wraps the included toolbar
 * in its own LayoutToolBarBinding and passes everything to the private constructor. If any child
 * is absent, bind stops at the first one and throws a NullPointerException naming that id, so a
 * caller either gets every field filled or no object at all. The layout's root must be a
 * CoordinatorLayout, which getRoot returns.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * All view fields are final and filled once by bind; callers read them directly instead of calling
 * findViewById.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageView imageViewAbout;

  /**
   * The included toolbar is exposed as its own binding rather than a bare View, so its inner views
   * are reached through it.
   */
  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final TextView lblAPIVersion;

  @NonNull
  public final TextView lblAppBuildDate;

  @NonNull
  public final TextView lblAppVersion;

  @NonNull
  public final TextView lblCopyRight;

  @NonNull
  public final TextView lblCustom;

  @NonNull
  public final TextView lblDeviceID;

  @NonNull
  public final TextView lblFirmwareVersion;

  @NonNull
  public final TextView lblHardwareVersion;

  @NonNull
  public final TextView lblModuleID;

  @NonNull
  public final TextView lblModuleTemp;

  @NonNull
  public final TextView lblModuleVersion;

  @NonNull
  public final TextView lblRegion;

  @NonNull
  public final TextView lblSerialNo;

  @NonNull
  public final LinearLayout llAction;

  /**
   * Private, so every instance comes from bind, which has already checked every argument for null.
   */
  private ActivityAboutBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnUpdate,
      @NonNull ImageView imageViewAbout, @NonNull LayoutToolBarBinding layoutToolBar,
      @NonNull TextView lblAPIVersion, @NonNull TextView lblAppBuildDate,
      @NonNull TextView lblAppVersion, @NonNull TextView lblCopyRight, @NonNull TextView lblCustom,
      @NonNull TextView lblDeviceID, @NonNull TextView lblFirmwareVersion,
      @NonNull TextView lblHardwareVersion, @NonNull TextView lblModuleID,
      @NonNull TextView lblModuleTemp, @NonNull TextView lblModuleVersion,
      @NonNull TextView lblRegion, @NonNull TextView lblSerialNo, @NonNull LinearLayout llAction) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.imageViewAbout = imageViewAbout;
    this.layoutToolBar = layoutToolBar;
    this.lblAPIVersion = lblAPIVersion;
    this.lblAppBuildDate = lblAppBuildDate;
    this.lblAppVersion = lblAppVersion;
    this.lblCopyRight = lblCopyRight;
    this.lblCustom = lblCustom;
    this.lblDeviceID = lblDeviceID;
    this.lblFirmwareVersion = lblFirmwareVersion;
    this.lblHardwareVersion = lblHardwareVersion;
    this.lblModuleID = lblModuleID;
    this.lblModuleTemp = lblModuleTemp;
    this.lblModuleVersion = lblModuleVersion;
    this.lblRegion = lblRegion;
    this.lblSerialNo = lblSerialNo;
    this.llAction = llAction;
  }

  /**
   * Returns the layout's outermost view, the one to hand to setContentView or add to a container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so layout params from a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (false), so parent only supplies layout params; addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing it throws with the root possibly
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.imageViewAbout;
      ImageView imageViewAbout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAbout == null) {
        break missingId;
      }

      // The include is found by its id, layout_tool_bar, and then handed to
      // LayoutToolBarBinding.bind, which wraps it as the layoutToolBar field.
      id = R.id.layout_tool_bar;
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      // Checks continue in this fixed order; for example, if both lblAPIVersion and lblRegion are
      // missing, only lblAPIVersion's id is reported because the block is left there.
      id = R.id.lblAPIVersion;
      TextView lblAPIVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblAPIVersion == null) {
        break missingId;
      }

      id = R.id.lblAppBuildDate;
      TextView lblAppBuildDate = ViewBindings.findChildViewById(rootView, id);
      if (lblAppBuildDate == null) {
        break missingId;
      }

      id = R.id.lblAppVersion;
      TextView lblAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblAppVersion == null) {
        break missingId;
      }

      id = R.id.lblCopyRight;
      TextView lblCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (lblCopyRight == null) {
        break missingId;
      }

      id = R.id.lblCustom;
      TextView lblCustom = ViewBindings.findChildViewById(rootView, id);
      if (lblCustom == null) {
        break missingId;
      }

      id = R.id.lblDeviceID;
      TextView lblDeviceID = ViewBindings.findChildViewById(rootView, id);
      if (lblDeviceID == null) {
        break missingId;
      }

      id = R.id.lblFirmwareVersion;
      TextView lblFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.lblHardwareVersion;
      TextView lblHardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblHardwareVersion == null) {
        break missingId;
      }

      id = R.id.lblModuleID;
      TextView lblModuleID = ViewBindings.findChildViewById(rootView, id);
      if (lblModuleID == null) {
        break missingId;
      }

      id = R.id.lblModuleTemp;
      TextView lblModuleTemp = ViewBindings.findChildViewById(rootView, id);
      if (lblModuleTemp == null) {
        break missingId;
      }

      id = R.id.lblModuleVersion;
      TextView lblModuleVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblModuleVersion == null) {
        break missingId;
      }

      id = R.id.lblRegion;
      TextView lblRegion = ViewBindings.findChildViewById(rootView, id);
      if (lblRegion == null) {
        break missingId;
      }

      id = R.id.lblSerialNo;
      TextView lblSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (lblSerialNo == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityAboutBinding((CoordinatorLayout) rootView, btnUpdate, imageViewAbout,
          binding_layoutToolBar, lblAPIVersion, lblAppBuildDate, lblAppVersion, lblCopyRight,
          lblCustom, lblDeviceID, lblFirmwareVersion, lblHardwareVersion, lblModuleID, lblModuleTemp,
          lblModuleVersion, lblRegion, lblSerialNo, llAction);
    }
    // id still holds the failing lookup, turned into its full resource name, for example
    // com.pelberio.tagaware:id/lblRegion, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
