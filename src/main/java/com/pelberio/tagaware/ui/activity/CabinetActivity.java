/*
 * Hosts the cabinet screens by inflating the view binding, installing the bound toolbar as the
 * action bar and linking both the bottom navigation bar and the action bar to the controller of
 * the cabinet nav host, so the three cabinet destinations switch in place. It keeps one Cabinet
 * instance with this activity as its parent, hands it out through getCabinet, and handles the
 * settings and close menu items itself.
 */
package com.pelberio.tagaware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.data.model.Cabinet;
import com.pelberio.tagaware.databinding.ActivityCabinetBinding;

public class CabinetActivity extends VRActivity {
    private final String TAG = this.getClass().getSimpleName();
    private CabinetActivity myActivity;
    /**
     * Created with the activity and given this activity as parent in onCreate; getCabinet returns
     * this same instance every time.
     */
    private Cabinet mCabinet = new Cabinet();
    private Toolbar mToolbar;
    private ActivityCabinetBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCabinetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;
        mCabinet.setParent(this);

        mToolbar = binding.layoutToolBar.toolbar;
        setSupportActionBar(mToolbar);
        getSupportActionBar().setIcon(R.drawable.toolbar_icon_cabinet);

        BottomNavigationView navView = binding.navViewCabinet;
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_cabinet_dashboard, R.id.navigation_cabinet_asset, R.id.navigation_cabinet_device).build();
        // The nav host fragment has to be in the content view already, so this lookup must come
        // after setContentView.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_cabinet);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
    }

    /**
     * Left empty, so when the idle timer inherited from VRActivity expires this screen stays as it
     * is.
     */
    @Override
    public void idleTimeoutExpire() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent myIntent = new Intent(myActivity, SettingsActivity.class);
            startActivity(myIntent);
            return true;
        }
        if (id == R.id.action_close) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public Cabinet getCabinet() {
        return mCabinet;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }
}
