/*
 * Drives MainActivity under Robolectric: a balance stored under userpoint is shown on the home tab
 * in yuan. Tapping the red-bag tab swaps the home panel (linear1) for the red-bag panel
 * (framelayout1), and tapping home again brings it back and reads the stored balance anew.
 */
package com.ralladex.zhaocaihongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralladex.zhaocaihongbao.acts.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeTabWithStoredBalanceAndSwitchesTabs() {
        ShowApplication.storeInt("userpoint", 1234);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        letClockRun(2000);
        // 1234 points are shown divided by 100 with two decimals, as 12.34.
        assertEquals("12.34", ((TextView) activity.findViewById(R.id.rtv_point)).getText().toString());
        assertTrue(activity.findViewById(R.id.linear1).isShown());
        assertFalse(activity.findViewById(R.id.framelayout1).isShown());

        activity.findViewById(R.id.tab_redbag).performClick();
        letClockRun(50);
        assertFalse(activity.findViewById(R.id.linear1).isShown());
        assertTrue(activity.findViewById(R.id.framelayout1).isShown());

        // The balance is changed while the other tab is shown, so the final check proves the home
        // tab reloads it on return rather than keeping 12.34.
        ShowApplication.storeInt("userpoint", 2000);
        activity.findViewById(R.id.tab_home).performClick();
        letClockRun(2000);
        assertTrue(activity.findViewById(R.id.linear1).isShown());
        assertEquals("20.00", ((TextView) activity.findViewById(R.id.rtv_point)).getText().toString());
    }
}
