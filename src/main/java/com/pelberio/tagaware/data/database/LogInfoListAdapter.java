/*
 * Binds a list of LogInfo entries into RecyclerView rows of seven text fields, and opens a popup
 * with the same values when a row is tapped. setLogs stores the list and calls
 * notifyDataSetChanged, so the RecyclerView asks getItemCount again and rebinds each visible row
 * through onBindViewHolder. Until setLogs is first called the list is null and the count is zero.
 * onCreateViewHolder inflates a row, the holder looks up its views once, and binding only sets
 * their text. The popup reads the holder's views rather than the list, so it shows whatever was
 * last bound to that row.
 */
package com.pelberio.tagaware.data.database;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;

import java.util.List;

public class LogInfoListAdapter extends RecyclerView.Adapter<LogInfoListAdapter.LogInfoViewHolder> {

	/**
	 * Caches the row's seven TextViews so that each rebind sets text without repeated findViewById
	 * lookups.
	 */
	public class LogInfoViewHolder extends RecyclerView.ViewHolder {
		private final TextView mTextViewID;
		private final TextView mTextViewSeverity;
		private final TextView mTextViewSource;
		private final TextView mTextViewArea;
		private final TextView mTextViewType;
		private final TextView mTextViewDescription;
		private final TextView mTextViewDateTime;

		public LogInfoViewHolder(View itemView) {
			super(itemView);
			mTextViewID = itemView.findViewById(R.id.textview1);
			mTextViewSeverity = itemView.findViewById(R.id.textview2);
			mTextViewSource = itemView.findViewById(R.id.textview3);
			mTextViewArea = itemView.findViewById(R.id.textview4);
			mTextViewType = itemView.findViewById(R.id.textview5);
			mTextViewDescription = itemView.findViewById(R.id.textview6);
			mTextViewDateTime = itemView.findViewById(R.id.textview7);

			//add onClick listener for one of row
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The listener is attached once per holder, not once per bind, and copies text
					// from the holder's views at click time, so a recycled holder's popup shows
					// the row it currently displays.
					final Dialog dialog = new Dialog(v.getContext());
					dialog.setContentView(R.layout.layout_log_display_log);
					dialog.setTitle("Log Details");
					TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
					lblTitle.setText("Log Details");
					TextView label1 = (TextView) dialog.findViewById(R.id.label1);
					label1.setText("ID");
					TextView textview1 = (TextView) dialog.findViewById(R.id.textview1);
					textview1.setText(mTextViewID.getText());
					TextView label2 = (TextView) dialog.findViewById(R.id.label2);
					label2.setText("Severity");
					TextView textview2 = (TextView) dialog.findViewById(R.id.textview2);
					textview2.setText(mTextViewSeverity.getText());
					TextView label3 = (TextView) dialog.findViewById(R.id.label3);
					label3.setText("Source");
					TextView textview3 = (TextView) dialog.findViewById(R.id.textview3);
					textview3.setText(mTextViewSource.getText());
					TextView label4 = (TextView) dialog.findViewById(R.id.label4);
					label4.setText("Area");
					TextView textview4 = (TextView) dialog.findViewById(R.id.textview4);
					textview4.setText(mTextViewArea.getText());
					TextView label5 = (TextView) dialog.findViewById(R.id.label5);
					label5.setText("Type");
					TextView textview5 = (TextView) dialog.findViewById(R.id.textview5);
					textview5.setText(mTextViewType.getText());
					TextView label6 = (TextView) dialog.findViewById(R.id.label6);
					label6.setText("Description");
					TextView textview6 = (TextView) dialog.findViewById(R.id.textview6);
					textview6.setText(mTextViewDescription.getText());
					TextView label7 = (TextView) dialog.findViewById(R.id.label7);
					label7.setText("Create DateTime");
					TextView textview7 = (TextView) dialog.findViewById(R.id.textview7);
					textview7.setText(mTextViewDateTime.getText());

					Button dialogButton = (Button) dialog.findViewById(R.id.btnClose);
					dialogButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			/* Set size for popup */
					int width = (int) (VRGlobals.getDeviceMetrics(v.getContext()).widthPixels * 0.8);
					// Sizes the popup at 80% of the device's width and height, truncated by the
					// int cast; a 1080x2340 pixel screen gives 864x1872. The values are written
					// into the window attributes before show() is called.
					int height = (int) (VRGlobals.getDeviceMetrics(v.getContext()).heightPixels * 0.8);
					dialog.getWindow().getAttributes().width = width;
					dialog.getWindow().getAttributes().height = height;
					dialog.show();
				}
			});
			//end -- add onClick listener
		}
	}

	private final LayoutInflater mInflater;
	/**
	 * Null until setLogs is first called; the field holds the caller's list reference itself, not
	 * a copy.
	 */
	private List<LogInfo> mLogs; // Cached copy of Logs

	public LogInfoListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public LogInfoViewHolder onCreateViewHolder(ViewGroup parent,
												int viewType) {
		// Passing the parent with attachToRoot false lets the row's root layout params resolve
		// against the RecyclerView, which attaches the row itself.
		View itemView = mInflater.inflate(R.layout.layout_one_row_log_log, parent, false);
		return new LogInfoViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(LogInfoViewHolder holder, int position) {
		if (mLogs != null) {
			LogInfo current = mLogs.get(position);
			// The id is turned into a String first because setText(int) would treat an int as a
			// string resource id.
			holder.mTextViewID.setText(String.valueOf(current.getId()));
			holder.mTextViewSeverity.setText(current.getSeverity());
			holder.mTextViewSource.setText(current.getSource());
			holder.mTextViewArea.setText(current.getArea());
			holder.mTextViewType.setText(current.getType());
			holder.mTextViewDescription.setText(current.getDescription());
			holder.mTextViewDateTime.setText(current.getCreate_datetime());
		} else {
			// Covers the case of data not being ready yet.
			holder.mTextViewID.setText("N/A");
			holder.mTextViewSeverity.setText("N/A");
			holder.mTextViewSource.setText("N/A");
			holder.mTextViewArea.setText("N/A");
			holder.mTextViewType.setText("N/A");
			holder.mTextViewDescription.setText("N/A");
			holder.mTextViewDateTime.setText("N/A");
		}
	}

	@Override
	public int getItemCount() {
		// A null list reports zero rows, so nothing is bound before data arrives.
		if (mLogs != null)
			return mLogs.size();
		else return 0;
	}

	/**
	 * Replaces the whole list and triggers a full rebind of every visible row, with no per-item
	 * change tracking.
	 */
	public void setLogs(List<LogInfo> logs) {
		mLogs = logs;
		notifyDataSetChanged();
	}
}
