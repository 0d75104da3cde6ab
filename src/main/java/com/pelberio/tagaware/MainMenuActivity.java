/*
 * Builds the main menu from two rows of three buttons each, inflated into llMain. The first row
 * opens the cabinet screen and, for admin users only, diagnostics and settings; the second row
 * logs out and restarts the app. During creation it also copies the matching customer's details
 * from the customers.json asset into the shared VRGlobals.CustomerInfo. On resume it either
 * re-registers reader event handlers and shows the wait dialog for an already initialized reader,
 * or starts reader initialization; a successful initialization then opens MainActivity.
 */
package com.pelberio.tagaware;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelberio.tagaware.data.model.UserSession;
import com.pelberio.tagaware.databinding.ActivityMainMenuBinding;
import com.pelberio.tagaware.ui.activity.AboutActivity;
import com.pelberio.tagaware.ui.activity.DiagnosticsActivity;
import com.pelberio.tagaware.ui.activity.SettingsActivity;
import com.pelberio.tagaware.ui.activity.VRActivity;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity extends VRActivity {
    private final String TAG = this.getClass().getSimpleName();

    private MainMenuActivity myActivity;

    private ActivityMainMenuBinding binding;

    private LinearLayout llMain;

    private Handler mHandler;
    private int mIntervalTime = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainMenuBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.app_name);
        mToolbar.setNavigationIcon(R.drawable.app);

        mWaitDialog = new PleaseWaitDialog(this);

        llMain = binding.llMain;

        // Each row layout supplies button1 to button3; the row is inflated without a parent and
        // only added to llMain once its buttons are configured.
        View viewTrio = getLayoutInflater().inflate(R.layout.layout_one_row_three_button, null);

        Button btnCabinet = (Button) viewTrio.findViewById(R.id.button1);
        btnCabinet.setText("Haztrak Cabinet");
        btnCabinet.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.cabinet), null, null);
        btnCabinet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Only the ADMIN role gets button2 and button3 configured; for any other role those two
        // buttons keep whatever the layout defines and have no click listener.
        if (VRGlobals.getUserSession().getUserRole() == UserSession.UserRoles.ADMIN) {
            Button btnDiagnostic = (Button) viewTrio.findViewById(R.id.button2);
            btnDiagnostic.setText("Diagnostics");
            btnDiagnostic.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.diagnostics), null, null);
            btnDiagnostic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainMenuActivity.this, DiagnosticsActivity.class);
                    startActivity(intent);
                }
            });

            Button btnSettings = (Button) viewTrio.findViewById(R.id.button3);
            btnSettings.setText("Settings");
            btnSettings.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.settings), null, null);
            btnSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainMenuActivity.this, SettingsActivity.class);
                    // These extras tell SettingsActivity which preference XML to load, which
                    // shared-preferences name to store into and which title to show.
                    intent.putExtra("PreferencesResId", R.xml.settings);
                    intent.putExtra("PreferencesName", getString(R.string.settings_prefs_name));
                    intent.putExtra("PreferencesTitleResId", R.string.title_activity_settings);
                    startActivity(intent);
                }
            });
        }

        llMain.addView(viewTrio);

        // The variable is reused for the second row, where only button1 is set up.
        viewTrio = getLayoutInflater().inflate(R.layout.layout_one_row_three_button, null);

        Button btnSwitchUser = (Button) viewTrio.findViewById(R.id.button1);
        btnSwitchUser.setText("Logout");
        btnSwitchUser.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.logout), null, null);
        btnSwitchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //logout current user
                userLogout(VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());

                // makeRestartActivityTask builds an intent that clears the task and makes the
                // launcher activity its root; the following exit(0) then kills the process, so the
                // app starts over with all static VRGlobals state freshly initialized.
                Intent restartIntent = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
                startActivity(restartIntent);
                Runtime.getRuntime().exit(0);
            }
        });

        llMain.addView(viewTrio);


        // Try-with-resources closes the stream; a missing asset or a top-level parse failure is
        // logged and leaves CustomerInfo as it was.
        try (InputStream is = getAssets().open("customers.json")) {

            // available() is used as the asset's size; an empty asset skips parsing entirely.
            int size = is.available();

            if (size > 0) {
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String jsonScript = new String(buffer, "UTF-8");
                JSONObject oJson = new JSONObject(jsonScript);
                JSONArray jsonArray = oJson.getJSONArray("Customers");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry has its own try, so an entry missing a key is logged and the loop
                    // moves on; if Description or Website is missing, the Name set just before it
                    // stays set.
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String customerName = obj.getString("Name");

                        // Matching ignores case, so an entry named "Breeze" matches
                        // Customers.BREEZE; if several entries match, the last one wins.
                        if (customerName.equalsIgnoreCase(VRGlobals.CustomerToBuild.name())) {
                            VRGlobals.CustomerInfo.setName(customerName);
                            VRGlobals.CustomerInfo.setDescription(obj.getString("Description"));
                            VRGlobals.CustomerInfo.setWebsite(obj.getString("Website"));
                        }
                    } catch (JSONException ex) {
                        Log.d(TAG, ex.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }

        binding.btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        Context context = getApplicationContext();
        String val = context.getDatabasePath("vr.db").getAbsolutePath();
    }

    @Override
    public void idleTimeoutExpire() {
        //do nothing
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both checks are needed: a reader object can exist without being initialized, in which
        // case initialization is started again.
        if (getReader() != null && getReader().getInitialized()) {
            registerReaderEventHandlers();
            showPleaseWaitDialog(null);
        } else {
            initReader();
        }
    }

    @Override
    public void onInitCompleted(boolean succeeded, String errMsg) {
        // Only success navigates; on failure errMsg is not used here and the menu stays on screen.
        if (succeeded == true) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }
}
