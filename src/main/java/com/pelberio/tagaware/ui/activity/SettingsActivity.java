package com.pelberio.tagaware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import com.pelberio.tagaware.R;
import com.pelberio.tagaware.databinding.LayoutToolBarBinding;

/**
 * Shows the preference screen named by the extra "PreferencesResId" and saves it into the
 * preferences file named by "PreferencesName", which every screen reads its settings from. The
 * extras default to the app's own settings, as CabinetActivity starts it without any.
 */
public class SettingsActivity extends ActivityBaseFullScreen {

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must be set before the screen is inflated, or the values go to the default file.
            getPreferenceManager().setSharedPreferencesName(getArguments().getString("PreferencesName"));
            addPreferencesFromResource(getArguments().getInt("PreferencesResId"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Intent intent = getIntent();
        String name = intent.getStringExtra("PreferencesName");
        Bundle args = new Bundle();
        args.putInt("PreferencesResId", intent.getIntExtra("PreferencesResId", R.xml.settings));
        args.putString("PreferencesName", name != null ? name : getString(R.string.settings_prefs_name));

        mToolbar = LayoutToolBarBinding.bind(findViewById(R.id.layout_tool_bar)).toolbar;
        mToolbar.setTitle(intent.getIntExtra("PreferencesTitleResId", R.string.title_activity_settings));
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_arrow_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (savedInstanceState == null) {
            SettingsFragment fragment = new SettingsFragment();
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.settings, fragment).commit();
        }
    }
}
