/*
 * Binds the network screen's four buttons and two labels plus the shared toolbar. inflate builds
 * the layout and hands its root to bind; bind resolves each id in a fixed order, binds the
 * included toolbar through LayoutToolBarBinding, and either returns a binding with every view set
 * or throws naming the first id it could not find. The root must be a CoordinatorLayout because
 * bind casts it on success.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

/**
 * View binding for R.layout.activity_network. Each field is non-null once bind() succeeds.
 */
public final class ActivityNetworkBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCaDelete;

  @NonNull
  public final Button btnCaDownload;

  @NonNull
  public final Button btnCaExport;

  @NonNull
  public final Button btnCaImport;

  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final TextView lblCaFile;

  @NonNull
  public final TextView lblCaFileSize;

  private ActivityNetworkBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnCaDelete,
      @NonNull Button btnCaDownload, @NonNull Button btnCaExport, @NonNull Button btnCaImport,
      @NonNull LayoutToolBarBinding layoutToolBar, @NonNull TextView lblCaFile,
      @NonNull TextView lblCaFileSize) {
    this.rootView = rootView;
    this.btnCaDelete = btnCaDelete;
    this.btnCaDownload = btnCaDownload;
    this.btnCaExport = btnCaExport;
    this.btnCaImport = btnCaImport;
    this.layoutToolBar = layoutToolBar;
    this.lblCaFile = lblCaFile;
    this.lblCaFileSize = lblCaFileSize;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the inflated tree is added to it below, and
    // only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the failing id; for
    // example, if lblCaFile is absent, the four buttons and the toolbar succeed first and the
    // exception reports lblCaFile.
    missingId: {
      id = R.id.btnCaDelete;
      Button btnCaDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCaDelete == null) {
        break missingId;
      }

      id = R.id.btnCaDownload;
      Button btnCaDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCaDownload == null) {
        break missingId;
      }

      id = R.id.btnCaExport;
      Button btnCaExport = ViewBindings.findChildViewById(rootView, id);
      if (btnCaExport == null) {
        break missingId;
      }

      id = R.id.btnCaImport;
      Button btnCaImport = ViewBindings.findChildViewById(rootView, id);
      if (btnCaImport == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      // Found as a plain View and then bound by LayoutToolBarBinding, which checks toolbar_device
      // and toolbar_wifi and throws for them on its own.
      View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }
      LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

      id = R.id.lblCaFile;
      TextView lblCaFile = ViewBindings.findChildViewById(rootView, id);
      if (lblCaFile == null) {
        break missingId;
      }

      id = R.id.lblCaFileSize;
      TextView lblCaFileSize = ViewBindings.findChildViewById(rootView, id);
      if (lblCaFileSize == null) {
        break missingId;
      }

      return new ActivityNetworkBinding((CoordinatorLayout) rootView, btnCaDelete, btnCaDownload,
          btnCaExport, btnCaImport, binding_layoutToolBar, lblCaFile, lblCaFileSize);
    }
    // Only a break reaches here; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
