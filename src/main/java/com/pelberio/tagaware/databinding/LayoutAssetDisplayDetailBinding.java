/*
 * Binds the views of layout_asset_display_detail, a LinearLayout root holding a Button, five
 * TextViews and a TableLayout, to typed public fields. Either inflate overload builds the view
 * tree and hands it to bind. bind looks up each child by id in a fixed order and then either
 * builds an instance holding all seven views or throws NullPointerException naming the first id it
 * could not find.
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

public final class LayoutAssetDisplayDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final TextView lblProductCategory;

    @NonNull
    public final TextView lblProductName;

    @NonNull
    public final TextView lblTitle;

    @NonNull
    public final TableLayout tableAsset;

    @NonNull
    public final TextView txtProductCategory;

    @NonNull
    public final TextView txtProductName;

    /**
     * Private, so bind is the only way to build an instance, and bind passes only views it has
     * already checked are non-null.
     */
    private LayoutAssetDisplayDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
            @NonNull TextView lblProductCategory, @NonNull TextView lblProductName, @NonNull TextView lblTitle,
            @NonNull TableLayout tableAsset, @NonNull TextView txtProductCategory, @NonNull TextView txtProductName) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.lblProductCategory = lblProductCategory;
        this.lblProductName = lblProductName;
        this.lblTitle = lblTitle;
        this.tableAsset = tableAsset;
        this.txtProductCategory = txtProductCategory;
        this.txtProductName = txtProductName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAssetDisplayDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater applies none of the root's layout attributes, and the
        // caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAssetDisplayDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here, so it returns the layout's own root rather than
        // parent; parent only shapes the root's layout params. When attachToParent is true, parent
        // must be non-null, since the next line uses it directly.
        View root = inflater.inflate(R.layout.layout_asset_display_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAssetDisplayDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btnClose;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.lblProductCategory;
            TextView lblProductCategory = ViewBindings.findChildViewById(rootView, id);
            if (lblProductCategory == null) {
                break missingId;
            }

            id = R.id.lblProductName;
            TextView lblProductName = ViewBindings.findChildViewById(rootView, id);
            if (lblProductName == null) {
                break missingId;
            }

            id = R.id.lblTitle;
            TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblTitle == null) {
                break missingId;
            }

            id = R.id.tableAsset;
            TableLayout tableAsset = ViewBindings.findChildViewById(rootView, id);
            if (tableAsset == null) {
                break missingId;
            }

            id = R.id.txtProductCategory;
            TextView txtProductCategory = ViewBindings.findChildViewById(rootView, id);
            if (txtProductCategory == null) {
                break missingId;
            }

            id = R.id.txtProductName;
            TextView txtProductName = ViewBindings.findChildViewById(rootView, id);
            if (txtProductName == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the LinearLayout cast fails with
            // ClassCastException if rootView is some other view type.
            return new LayoutAssetDisplayDetailBinding((LinearLayout) rootView, btnClose, lblProductCategory,
                    lblProductName, lblTitle, tableAsset, txtProductCategory, txtProductName);
        }
        // id still holds the id that failed, for example R.id.lblTitle when btnClose,
        // lblProductCategory and lblProductName were found, and getResourceName turns it into a
        // package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
