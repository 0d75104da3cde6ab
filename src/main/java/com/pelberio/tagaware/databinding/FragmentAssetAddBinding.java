/*
 * Binds the fragment_asset_add layout: an image, a header, four labels, four text inputs (name,
 * client, description, expiration date) and an add button under a LinearLayout root. Callers
 * either inflate the layout or bind a view they already have, and both paths go through bind. bind
 * resolves eleven ids one after another and constructs the binding only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class FragmentAssetAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ImageView imageViewAsset;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final EditText txtClient;

  @NonNull
  public final EditText txtDescription;

  @NonNull
  public final EditText txtExpirationDate;

  @NonNull
  public final EditText txtName;

  /**
   * Private, so instances come only from bind, which passes a non-null view for each parameter in
   * the same order as its lookups.
   */
  private FragmentAssetAddBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull ImageView imageViewAsset, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView lblHeader,
      @NonNull EditText txtClient, @NonNull EditText txtDescription,
      @NonNull EditText txtExpirationDate, @NonNull EditText txtName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.imageViewAsset = imageViewAsset;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.lblHeader = lblHeader;
    this.txtClient = txtClient;
    this.txtDescription = txtDescription;
    this.txtExpirationDate = txtExpirationDate;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): the returned root has no parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed here whatever attachToParent says, so the inflater returns the fragment's
    // root LinearLayout, not parent; the flag is honoured by the addView call below instead.
    View root = inflater.inflate(R.layout.fragment_asset_add, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; the root is added as parent's last child, keeping
      // the layout params created for it during inflation against parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetAddBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at exactly the missing view;
    // the order btnAdd, imageViewAsset, label1 to label4, lblHeader, txtClient, txtDescription,
    // txtExpirationDate, txtName decides which one is reported when several are absent.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.imageViewAsset;
      ImageView imageViewAsset = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAsset == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.lblHeader;
      TextView lblHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader == null) {
        break missingId;
      }

      id = R.id.txtClient;
      EditText txtClient = ViewBindings.findChildViewById(rootView, id);
      if (txtClient == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      EditText txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtExpirationDate;
      EditText txtExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (txtExpirationDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      EditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentAssetAddBinding((LinearLayout) rootView, btnAdd, imageViewAsset, label1,
          label2, label3, label4, lblHeader, txtClient, txtDescription, txtExpirationDate, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
