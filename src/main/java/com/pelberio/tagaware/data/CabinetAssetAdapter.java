package com.pelberio.tagaware.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelberio.tagaware.R;
import com.pelberio.tagaware.data.model.Cabinet;

import java.util.List;

/**
 * List adapter for the asset groups of the cabinet: one row per group with its category, name,
 * count and count in stock. It inflates its own row layout, so the resource argument is unused.
 */
public class CabinetAssetAdapter extends ArrayAdapter<Cabinet.AssetGroup> {

    public CabinetAssetAdapter(Context context, int resource, List<Cabinet.AssetGroup> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_one_row_asset, parent, false);
        }

        Cabinet.AssetGroup group = getItem(position);
        ((TextView) view.findViewById(R.id.lblCategory)).setText(group.getCategory());
        ((TextView) view.findViewById(R.id.lblName)).setText(group.getName());
        ((TextView) view.findViewById(R.id.lblCount)).setText(String.valueOf(group.getCount()));
        ((TextView) view.findViewById(R.id.lblStatus)).setText(String.valueOf(group.getCountInstock()));

        return view;
    }
}
