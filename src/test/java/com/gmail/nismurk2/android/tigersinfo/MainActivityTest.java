/*
 * Starts MainActivity under Robolectric and checks that the tab strip shows one TextView per entry
 * of Constants.TAB_TITLES, in the same order and with the same text.
 */
package com.gmail.nismurk2.android.tigersinfo;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsOneTabPerTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab views are read from the first child of tabStrip, cast to a LinearLayout, not
        // from tabStrip itself.
        LinearLayout tabs = (LinearLayout) activity.tabStrip.getChildAt(0);
        assertEquals(Constants.TAB_TITLES.length, tabs.getChildCount());
        for (int i = 0; i < Constants.TAB_TITLES.length; i++) {
            assertEquals(Constants.TAB_TITLES[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
    }
}
