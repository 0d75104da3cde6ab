/*
 * Inflates or wraps the home_footer layout and holds typed references to its two buttons, with the
 * LinearLayout root returned by getRoot. Both inflate overloads end in bind, which needs both
 * buttons present and otherwise throws naming the first one missing.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class HomeFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnManualSignIn;

  @NonNull
  public final Button btnWhatsInside;

  /**
   * Private; only bind builds instances, after both lookups succeed.
   */
  private HomeFooterBinding(@NonNull LinearLayout rootView, @NonNull Button btnManualSignIn,
      @NonNull Button btnWhatsInside) {
    this.rootView = rootView;
    this.btnManualSignIn = btnManualSignIn;
    this.btnWhatsInside = btnWhatsInside;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from returning the parent, so bind gets the home_footer root; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.home_footer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnManualSignIn;
      Button btnManualSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnManualSignIn == null) {
        break missingId;
      }

      id = R.id.btnWhatsInside;
      Button btnWhatsInside = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsInside == null) {
        break missingId;
      }

      return new HomeFooterBinding((LinearLayout) rootView, btnManualSignIn, btnWhatsInside);
    }
    // Reached only by a break; a layout with no btnManualSignIn, for example, stops at the first
    // lookup, so the message names package:id/btnManualSignIn even if btnWhatsInside is also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
