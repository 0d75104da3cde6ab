package com.pelberio.tagaware.ui.activity;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.pelberio.tagaware.HomeActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.databinding.ActivityInitSetupBinding;

import java.util.List;

/**
 * helps welcome the user, checks the system pre-requisites and finally calls the home-activity
 *
 */
public class InitSetupActivity extends ActivityBaseFullScreen {
    //region Declaration
	private final String TAG = this.getClass().getSimpleName();
	private ActivityInitSetupBinding binding;
    private LinearLayout llStart, llSetup, llSetupOptions;
    private Button btnStart, btnContinue;
    private InitSetupActivity myActivity;
    //endregion

    //region Configuration Override
    private boolean mFirstLaunch = true;
    // endregion

    //region Activity Override
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInitSetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        binding.layoutToolBar.toolbar.setTitle(R.string.title_activity_init_setup);

        btnStart = binding.btnStart;
        btnContinue = binding.btnContinue;
        llStart = binding.llStart;
        llSetup = binding.llSetup;
        llSetupOptions = binding.llSetupOptions;

        // The welcome panel is shown first. The setup list stays hidden until Start is pressed,
        // and onResume refreshes the list only while it is visible.
        llStart.setVisibility(View.VISIBLE);
        llSetup.setVisibility(View.GONE);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnStart_Click();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnContinue_Click();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Auto-continue happens only on the first resume, and only when every check already
        // passes. After one incomplete resume mFirstLaunch stays false, so coming back from
        // Settings with everything granted does not skip ahead; the user must press Continue.
        if (getSetupCompleted() && mFirstLaunch) {
            btnContinue_Click();
            finish();
        } else {
            mFirstLaunch = false;
            // The rows are rebuilt only while the setup list is shown, so a permission granted in
            // Settings shows its new check icon when the user comes back.
            if (llSetup.getVisibility() == View.VISIBLE) {
                updateSetupOptions();
            }
        }
    }
    //endregion

    //region UI Events
    private void btnStart_Click() {
        // The panels are switched before the list is built, so the visibility test in onResume
        // sees the setup list as shown from now on.
        llStart.setVisibility(View.GONE);
        llSetup.setVisibility(View.VISIBLE);
        updateSetupOptions();
    }

    /**
     * Session defaults are reset before HomeActivity starts: logged out, empty username, role
     * "user", and the asset download, inventory and startup flags all set to true.
     */
    private void btnContinue_Click() {
        Log.d(TAG, "Setup work is finished - starting HomeActivity.");

        VRGlobals.getUserSession().setLogin(false);
        VRGlobals.getUserSession().setUsername("");
        VRGlobals.getUserSession().setUserRole("user");
        VRGlobals.getUserSession().setDownloadDeviceAsset(true);
        VRGlobals.getUserSession().setRunInventory(true);
        VRGlobals.getUserSession().setStartup(true);

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finish() removes this activity from the back stack, so Back from HomeActivity does not
        // return to setup.
        finish();
    }
    //endregion

    private void updateSetupOptions() {
		// The container is cleared first because this runs on every resume while the list is
		// visible; without it the rows would be added again each time.
		llSetupOptions.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, not dp, so the spacing varies with screen density.
		lp.setMargins(20, 5, 20, 5);

		// The rows appear in the order added here. An option name that getInitSetupOptionView does
		// not handle returns null and adds no row.
		View viewPermission = getInitSetupOptionView("PERMISSION");
		if (viewPermission != null) {
			llSetupOptions.addView(viewPermission, lp);
		}

		View viewDataUsage = getInitSetupOptionView("DATA_USAGE");
		if (viewDataUsage != null) {
			llSetupOptions.addView(viewDataUsage, lp);
		}

		View viewConfigSystemSettings = getInitSetupOptionView("SYSTEM_PERMISSION");
		if (viewConfigSystemSettings != null) {
			llSetupOptions.addView(viewConfigSystemSettings, lp);
		}

		View viewNotification = getInitSetupOptionView("NOTIFICATION");
		if (viewNotification != null) {
			llSetupOptions.addView(viewNotification, lp);
		}

        View viewDisplayOverOthers = getInitSetupOptionView("DISPLAY_OVER_OTHERS");
        if (viewDisplayOverOthers != null) {
            llSetupOptions.addView(viewDisplayOverOthers, lp);
        }

        View viewUnknownSources = getInitSetupOptionView("UNKNOWN_SOURCES");
        if (viewUnknownSources != null) {
			llSetupOptions.addView(viewUnknownSources, lp);
		}

        // Continue uses the same predicate as the onResume auto-continue, so the button and the
        // automatic skip always agree.
        btnContinue.setEnabled(getSetupCompleted());
	}

	/**
	 * Builds one setup row for the named option, which is matched without regard to case. The row
	 * shows a title image, a check or alert icon for the current grant state, and a click target
	 * that opens the matching system Settings screen. Any other name returns null.
	 */
	@SuppressLint("SetTextI18n")
	private View getInitSetupOptionView(String theOptionName) {
		View view = null;
		// Configure Permissions
		if (theOptionName.equalsIgnoreCase("PERMISSION")) {
			// The row is inflated with no parent; the layout parameters are supplied later by
			// addView.
			view = getLayoutInflater().inflate(R.layout.layout_one_row_initsetup, null);
			ImageView imgTitle = view.findViewById(R.id.imageViewTitle);
			imgTitle.setImageResource(R.drawable.permission);

			ImageView imgCheck = view.findViewById(R.id.imageViewAlert);
			imgCheck.setImageResource((getPermissionGranted() == true) ? R.drawable.check : R.drawable.alert);

			TextView txtTitle = view.findViewById(R.id.textViewTitle);
			txtTitle.setText("Configure Runtime Permissions");

			TextView txtDescription = view.findViewById(R.id.textViewDescription);
			txtDescription.setText("TagAware requires this permission to manage app permissions related.");

			LinearLayout llTitle = view.findViewById(R.id.llTitle);
			llTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// The package URI opens this app's own details page rather than the list of
					// all apps.
					intent.setData(Uri.fromParts("package", getPackageName(), null));
					startActivity(intent);
				}
			});

		} 
		// Data Usage Access
		else if (theOptionName.equalsIgnoreCase("DATA_USAGE")) {
			view = getLayoutInflater().inflate(R.layout.layout_one_row_initsetup, null);
			ImageView imgTitle = view.findViewById(R.id.imageViewTitle);
			imgTitle.setImageResource(R.drawable.usage);

			ImageView imgCheck = view.findViewById(R.id.imageViewAlert);
			imgCheck.setImageResource((getDataUsageAccessGranted() == true) ? R.drawable.check : R.drawable.alert);

			TextView txtTitle = view.findViewById(R.id.textViewTitle);
			txtTitle.setText("Enable Data Usage Access");

			TextView txtDescription = view.findViewById(R.id.textViewDescription);
			txtDescription.setText("TagAware requires this permission to monitor the data usage.");

			LinearLayout llTitle = view.findViewById(R.id.llTitle);
			llTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
					startActivity(intent);
				}
			});
		} 
		// Accessibility
		else if (theOptionName.equalsIgnoreCase("ACCESSIBILITY")) {
			view = getLayoutInflater().inflate(R.layout.layout_one_row_initsetup, null);
			ImageView imgTitle = view.findViewById(R.id.imageViewTitle);
			imgTitle.setImageResource(R.drawable.accessibility);

			ImageView imgCheck = view.findViewById(R.id.imageViewAlert);
			imgCheck.setImageResource((getAccessibilityGranted() == true) ? R.drawable.check : R.drawable.alert);

			TextView txtTitle = view.findViewById(R.id.textViewTitle);
			txtTitle.setText("Enable Accessibility");

			TextView txtDescription = view.findViewById(R.id.textViewDescription);
			txtDescription.setText("TagAware requires this permission to allow complete remote control of the device.");

			LinearLayout llTitle = view.findViewById(R.id.llTitle);
			llTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
					startActivity(intent);
				}
			});
		} 
		// Config System Settings
		else if (theOptionName.equalsIgnoreCase("SYSTEM_PERMISSION")) {
			view = getLayoutInflater().inflate(R.layout.layout_one_row_initsetup, null);
			ImageView imgTitle = view.findViewById(R.id.imageViewTitle);
			imgTitle.setImageResource(R.drawable.system_config);

			ImageView imgCheck = view.findViewById(R.id.imageViewAlert);
			imgCheck.setImageResource((getConfigSystemSettingGranted() == true) ? R.drawable.check : R.drawable.alert);

			TextView txtTitle = view.findViewById(R.id.textViewTitle);
			txtTitle.setText("Configure System Permission");

			TextView txtDescription = view.findViewById(R.id.textViewDescription);
			txtDescription.setText("TagAware requires this permission to change system settings.");

			LinearLayout llTitle = view.findViewById(R.id.llTitle);
			llTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
				}
			});
		} 
		// Notification
		else if (theOptionName.equalsIgnoreCase("NOTIFICATION")) {
			view = getLayoutInflater().inflate(R.layout.layout_one_row_initsetup, null);
			ImageView imgTitle = view.findViewById(R.id.imageViewTitle);
			imgTitle.setImageResource(R.drawable.notification);

			ImageView imgCheck = view.findViewById(R.id.imageViewAlert);
			imgCheck.setImageResource((getNotificationAccessGranted() == true) ? R.drawable.check : R.drawable.alert);

			TextView txtTitle = view.findViewById(R.id.textViewTitle);
			txtTitle.setText("Enable Notification");

			TextView txtDescription = view.findViewById(R.id.textViewDescription);
			txtDescription.setText("TagAware requires this permission to hide or show notifications.");

			LinearLayout llTitle = view.findViewById(R.id.llTitle);
			llTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action is given as a literal string instead of a Settings constant.
					Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
					startActivity(intent);
				}
			});
		}
        // Display Over Other Apps
        else if (theOptionName.equalsIgnoreCase("DISPLAY_OVER_OTHERS")) {
            view = getLayoutInflater().inflate(R.layout.layout_one_row_initsetup, null);
            ImageView imgTitle = view.findViewById(R.id.imageViewTitle);
            imgTitle.setImageResource(R.drawable.overlapping);

            ImageView imgCheck = view.findViewById(R.id.imageViewAlert);
            imgCheck.setImageResource((getDisplayOverOthersGranted() == true) ? R.drawable.check : R.drawable.alert);

            TextView txtTitle = view.findViewById(R.id.textViewTitle);
            txtTitle.setText("Enable Display Over Other Apps");

            TextView txtDescription = view.findViewById(R.id.textViewDescription);
            txtDescription.setText("TagAware requires this permission to enable kiosk mode.");

            LinearLayout llTitle = view.findViewById(R.id.llTitle);
            llTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            });
        }
        // Unknown Sources
        else if (theOptionName.equalsIgnoreCase("UNKNOWN_SOURCES")) {
            view = getLayoutInflater().inflate(R.layout.layout_one_row_initsetup, null);
            ImageView imgTitle = view.findViewById(R.id.imageViewTitle);
            imgTitle.setImageResource(R.drawable.unknown);

            ImageView imgCheck = view.findViewById(R.id.imageViewAlert);
            imgCheck.setImageResource((getUnknownSourceGranted() == true) ? R.drawable.check : R.drawable.alert);

            TextView txtTitle = view.findViewById(R.id.textViewTitle);
            txtTitle.setText("Configure Unknown Sources");

            TextView txtDescription = view.findViewById(R.id.textViewDescription);
            txtDescription.setText("TagAware requires this permission to install the apps outside the Google Play.");

            LinearLayout llTitle = view.findViewById(R.id.llTitle);
            llTitle.setOnClickListener(new View.OnClickListener() {
                // This Settings action and canRequestPackageInstalls both need API level O or
                // later.
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            });
        }
		return view;
	}

	//region Conditions Testing
    private boolean getPermissionGranted() {
        boolean ret = false;
        try {
            ret = (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            ret = ret && (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            ret = ret && (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
            ret = ret && (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
        return ret;
    }

    private boolean getDataUsageAccessGranted() {
        boolean ret = false;
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager)getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // The query window is now minus 1,000,000 ms, about 16.7 minutes. Access is treated as
            // granted only when the query returns at least one entry, so a null or empty result
            // counts as not granted.
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, now - 1000 * 1000, now);

            ret = (stats != null) && (stats.size() != 0);
        } catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
        return ret;
    }

    private boolean getAccessibilityGranted() {
        boolean ret = false;
        try {
            String services = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			// A null setting makes contains() throw; the exception is caught and the result stays
			// false. The match is a substring match on the package name.
			ret = services.contains(getPackageName());
        } catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
        return ret;
    }

    private boolean getConfigSystemSettingGranted() {
        boolean ret = false;
        try {
            ret = Settings.System.canWrite(getApplicationContext());
        } catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
        return ret;
    }

    private boolean getNotificationAccessGranted() {
        boolean ret = false;
        try {
            String services = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
            // The same rule applies as for accessibility: a null setting is caught as an exception
            // and reads as false, and any entry containing the package name counts as enabled.
            ret = services.contains(getPackageName());
        } catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
        return ret;
    }

    private boolean getDisplayOverOthersGranted() {
        boolean ret = false;
        try {
            ret = Settings.canDrawOverlays(getApplicationContext());
        } catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
        return ret;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean getUnknownSourceGranted() {
        boolean ret = false;
        try {
            ret = getPackageManager().canRequestPackageInstalls();
        } catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
        return ret;
    }
    
    /**
     * Setup is complete only when all six conditions hold. Accessibility is not one of them. Any
     * exception thrown while checking leaves the result false.
     */
    private boolean getSetupCompleted() {
		boolean ret = false;
		try {
			// All six checks run every time, even when an earlier one has already failed.
			boolean cond1 = getPermissionGranted();
			boolean cond2 = getDataUsageAccessGranted();
			boolean cond3 = getConfigSystemSettingGranted();
			boolean cond4 = getNotificationAccessGranted();
			boolean cond5 = getDisplayOverOthersGranted();
			boolean cond6 = getUnknownSourceGranted();

			ret = cond1 && cond2 && cond3 && cond4 && cond5 && cond6;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return ret;
	}
    //endregion

}
