/*
 * Shows a full-screen diagnostics menu whose toolbar arrow closes the screen and whose buttons
 * either show a short toast naming the button or open the log or hardware diagnosis screens. Every
 * listener is attached once in onCreate, after the binding's root view is set as content, and
 * myActivity holds the activity reference used as the toast context.
 */
package com.pelberio.tagaware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelberio.shared.tools.UIHelper;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.databinding.ActivityDiagnosticsBinding;

public class DiagnosticsActivity extends ActivityBaseFullScreen {
    private final String TAG = this.getClass().getSimpleName();
    private DiagnosticsActivity myActivity;
    private ActivityDiagnosticsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding
        binding = ActivityDiagnosticsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Set the global context from main view here
        myActivity = this;

        // mToolbar is inherited from ActivityBaseFullScreen; its title, arrow icon and the arrow's
        // click handler are all set on it here.
        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_diagnostics);
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_arrow_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes this screen, so the activity below it in the back stack is
                // shown again.
                finish();
            }
        });

        binding.btnAdvancedAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toastMessage(myActivity, "Click AdvancedAccess");
            }
        });
        binding.btnNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toastMessage(myActivity, "Click Network");
            }
        });
        binding.btnGPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toastMessage(myActivity, "Click GPS");
            }
        });
        binding.btnLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses DiagnosticsActivity.this rather than myActivity; both refer to the same
                // activity once onCreate has run.
                Intent myIntent = new Intent(DiagnosticsActivity.this, LogActivity.class);
                startActivity(myIntent);
            }
        });
        binding.btnHardwareDiagnosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(DiagnosticsActivity.this, HardwareDiagnosisActivity.class);
                startActivity(myIntent);
            }
        });
    }
}
