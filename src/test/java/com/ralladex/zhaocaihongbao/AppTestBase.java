/*
 * Base for Robolectric tests of the app. Before each test it clears the static state that earlier
 * tests leave behind and pauses frame callbacks. It also offers helpers to move the clock forward
 * and to read started intents.
 */
package com.ralladex.zhaocaihongbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.waps.AppConnect;

import com.dlnetwork.DevInit;
import com.ralladex.zhaocaihongbao.util.FriendManager;
import com.umeng.socialize.ShareAction;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Starts each test from a fresh install: no stored friends, empty offer walls, shares that succeed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshInstall() {
        // The red-packet tab's animation sets never end: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // Clearing the singleton and the shared offer lists means each test sees only the offers
        // it adds itself.
        FriendManager.instance = null;
        DevInit.offers.clear();
        DevInit.signTasks.clear();
        AppConnect.getInstance(null).getAdInfoList().clear();
        ShareAction.outcome = ShareAction.Outcome.SHARED;
    }

    /** Lets the app's clock run, a frame at a time. */
    protected static void letClockRun(int millis) {
        // Moves in 50 ms steps, so a length that is not a multiple of 50 rounds up: 120 runs three
        // steps, or 150 ms.
        for (int waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The activity that the given one started last. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
