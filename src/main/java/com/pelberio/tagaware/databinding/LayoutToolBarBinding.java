/*
 * Wraps the toolbar layout, used on its own and as the included toolbar of the other screens,
 * whose bind methods pass the included view here. bind treats the root itself as the toolbar and
 * requires toolbar_device and toolbar_wifi beneath it, throwing with the resource name of the
 * first one missing.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

/**
 * Binding for layout_tool_bar. The root is the Toolbar itself; toolbar_wifi and toolbar_device sit
 * inside it, where ActivityBaseFullScreen looks them up.
 */
public final class LayoutToolBarBinding implements ViewBinding {
  /**
   * rootView and toolbar hold the same object, since bind passes the cast root for both.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDevice;

  @NonNull
  public final ImageView toolbarWifi;

  private LayoutToolBarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarDevice, @NonNull ImageView toolbarWifi) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarDevice = toolbarDevice;
    this.toolbarWifi = toolbarWifi;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the toolbar; an including layout's id replaces its own.
      Toolbar toolbar = (Toolbar) rootView;

      // Reaching here means the root was a Toolbar; a root of another type fails the cast above
      // with a ClassCastException instead of the missing-view message.
      id = R.id.toolbar_device;
      TextView toolbarDevice = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDevice == null) {
        break missingId;
      }

      id = R.id.toolbar_wifi;
      ImageView toolbarWifi = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWifi == null) {
        break missingId;
      }

      return new LayoutToolBarBinding((Toolbar) rootView, toolbar, toolbarDevice, toolbarWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
