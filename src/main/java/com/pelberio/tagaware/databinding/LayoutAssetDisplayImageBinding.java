/*
 * Binds the views of layout_asset_display_image, a LinearLayout root with a Button, an ImageView
 * and a TextView, to typed final fields. Either inflate overload builds the tree and passes it to
 * bind, which finds each child by id and throws NullPointerException naming the first one it
 * cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

public final class LayoutAssetDisplayImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOK;

    @NonNull
    public final ImageView imageViewAsset;

    @NonNull
    public final TextView lblTitle;

    private LayoutAssetDisplayImageBinding(@NonNull LinearLayout rootView, @NonNull Button btnOK,
            @NonNull ImageView imageViewAsset, @NonNull TextView lblTitle) {
        this.rootView = rootView;
        this.btnOK = btnOK;
        this.imageViewAsset = imageViewAsset;
        this.lblTitle = lblTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAssetDisplayImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAssetDisplayImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater, so the binding always wraps
        // the layout root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_asset_display_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAssetDisplayImageBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btnOK;
            // The assignment also casts the found view, so an id that names a view of another
            // class fails with ClassCastException instead of the missing-view message.
            Button btnOK = ViewBindings.findChildViewById(rootView, id);
            if (btnOK == null) {
                break missingId;
            }

            id = R.id.imageViewAsset;
            ImageView imageViewAsset = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAsset == null) {
                break missingId;
            }

            id = R.id.lblTitle;
            TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblTitle == null) {
                break missingId;
            }

            return new LayoutAssetDisplayImageBinding((LinearLayout) rootView, btnOK, imageViewAsset, lblTitle);
        }
        // Lookups run btnOK, imageViewAsset, lblTitle; if both imageViewAsset and lblTitle are
        // absent, id is R.id.imageViewAsset and only that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
