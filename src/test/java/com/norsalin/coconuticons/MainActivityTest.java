package com.norsalin.coconuticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void mainScreenShowsItsViewsByTheirIds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.header));
        assertEquals("Apply the icons", ((TextView) activity.findViewById(R.id.ApplyThemeTitle)).getText().toString());
        assertEquals("Apply to GO Launcher", ((ImageButton) activity.findViewById(R.id.goApply)).getContentDescription());
        assertEquals("Ask for missing icons", ((Button) activity.findViewById(R.id.sendMail)).getText().toString());
        assertEquals("Coconut Icons", activity.getString(R.string.app_name));
    }
}
