package com.pelberio.tagaware.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.pelberio.tagaware.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitSetupActivityTest {

    @Test
    public void startShowsOnePrerequisiteRowPerCheck() {
        InitSetupActivity activity = Robolectric.setupActivity(InitSetupActivity.class);

        activity.findViewById(R.id.btnStart).performClick();

        LinearLayout rows = activity.findViewById(R.id.llSetupOptions);
        assertEquals(6, rows.getChildCount());
    }
}
