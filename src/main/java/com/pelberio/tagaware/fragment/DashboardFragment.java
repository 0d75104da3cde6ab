/*
 * Shows cabinet status in four labels and a lock toggle button. onCreateView binds the views,
 * subscribes to the activity-scoped DashboardViewModel so that each emitted cabinet rewrites the
 * labels and the button text, and wires the button to the cabinet held by MainActivity. Because
 * both the observer and clicks set the button text, whichever runs last decides what the button
 * shows.
 */
package com.pelberio.tagaware.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelberio.tagaware.MainActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.data.model.DashboardViewModel;
import com.pelberio.tagaware.databinding.FragmentDashboardBinding;

public class DashboardFragment extends Fragment {

    private final String TAG = this.getClass().getSimpleName();
    private FragmentDashboardBinding binding;

    /* Variable declaration */
    private MainActivity myActivity;
    private DashboardViewModel _dashboardViewModel;

    private TextView lblReaderStatus, lblDoorStatus, lblLockStatus, lblAssetCount;
    private Button btnLock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        /* Preparing the fragment's main view */
        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        myActivity = (MainActivity) getActivity();
        lblReaderStatus = binding.lblReaderStatus;
        lblDoorStatus = binding.lblDoorStatus;
        lblLockStatus = binding.lblLockStatus;
        lblAssetCount = binding.lblAssetCount;
        btnLock = binding.btnLock;

        // Refresh the cabinet status labels whenever the shared view model changes
        _dashboardViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // Observing with the view lifecycle owner stops updates once the view is destroyed; taking
        // the model from the activity's provider shares one instance with other fragments of that
        // activity.
        _dashboardViewModel.getValue().observe(getViewLifecycleOwner(), cabinet -> {
            lblReaderStatus.setText(cabinet.getReaderStatus());
            lblDoorStatus.setText(cabinet.getDoorStatus());
            lblLockStatus.setText(cabinet.getLockStatus());
            // The asset count label shows the size of the cabinet's asset list, such as "0" for an
            // empty list.
            lblAssetCount.setText(String.valueOf(cabinet.getAssetList().size()));
            // A lock status matching the locked message, ignoring case, makes the button offer
            // unlock; any other status offers lock.
            if(cabinet.getLockStatus().equalsIgnoreCase(getString(R.string.message_locked)))
                btnLock.setText(getString(R.string.text_button_unlock));
            else btnLock.setText(getString(R.string.text_button_lock));
        });

        btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current button text picks the command: the lock text sends
                // controlLockOn(true, 0), anything else sends false. The text flips at once
                // without waiting for a new cabinet value, and the next emission resets it from
                // the reported lock status.
                if(getString(R.string.text_button_lock).contentEquals(btnLock.getText())) {
                    myActivity.getCabinet().controlLockOn(true, 0);
                    btnLock.setText(getString(R.string.text_button_unlock));
                }
                else {
                    myActivity.getCabinet().controlLockOn(false, 0);
                    btnLock.setText(getString(R.string.text_button_lock));
                }
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    /**
     * Writes the label directly; the next cabinet emission replaces it with getReaderStatus().
     */
    public void setReaderStatus(String status) { lblReaderStatus.setText(status); }
}
