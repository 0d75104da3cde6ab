/*
 * Builds an asset from the form when the add button is pressed and appends it to the list held by
 * the hosting activity's cabinet, then clears the form and confirms with a toast. Only the name is
 * required; the other fields are stored trimmed, whether empty or not.
 */
package com.pelberio.tagaware.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelberio.shared.tools.UIHelper;
import com.pelberio.tagaware.MainActivity;
import com.pelberio.tagaware.databinding.FragmentAssetAddBinding;
import com.pelberio.tagaware.shared.rest.JSONAsset;

/**
 * Add-asset form: the name (also the asset's serial), description, client and expiration date
 * become a checked-in asset in the cabinet's device asset list.
 */
public class AssetAddFragment extends Fragment {

    private FragmentAssetAddBinding binding;
    private MainActivity myActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAssetAddBinding.inflate(inflater, container, false);
        // The host must be a MainActivity or this cast throws; the click handler reaches the
        // cabinet through it.
        myActivity = (MainActivity) getActivity();

        binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = binding.txtName.getText().toString().trim();
                // A blank or whitespace-only name stops here, with label1's text shown as the
                // field error, and nothing is added.
                if (name.isEmpty()) {
                    binding.txtName.setError(binding.label1.getText());
                    return;
                }
                JSONAsset asset = new JSONAsset(name);
                asset.asset_description = binding.txtDescription.getText().toString().trim();
                asset.client = binding.txtClient.getText().toString().trim();
                asset.expiration_date = binding.txtExpirationDate.getText().toString().trim();
                asset.asset_status = JSONAsset.AssetStatus.CHECKED_IN;
                myActivity.getCabinet().getDeviceAssetList().add(asset);

                binding.txtName.setText("");
                binding.txtDescription.setText("");
                binding.txtClient.setText("");
                binding.txtExpirationDate.setText("");
                UIHelper.toastMessage(myActivity, "Added " + name);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the binding so the fragment does not keep the destroyed view tree; it is set again
        // only when onCreateView runs.
        binding = null;
        super.onDestroyView();
    }
}
