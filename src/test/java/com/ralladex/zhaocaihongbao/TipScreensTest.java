/*
 * Tests the small popup screens that follow a steal or an invite, and FriendManager's saved friend
 * list. Screens are built straight from intents carrying the extras they read (hbnum, id, ts);
 * without their extra, Tip3Activity and TipActivity close during setup. Tip3 and Tip4 choose at
 * random between showing an ad and starting Tip5Activity, so withAd retries until the ad is
 * chosen. Share counts, link order and friends are checked across new activity or manager
 * instances, so that state must outlive each one.
 */
package com.ralladex.zhaocaihongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralladex.zhaocaihongbao.acts.Tip1Activity;
import com.ralladex.zhaocaihongbao.acts.Tip3Activity;
import com.ralladex.zhaocaihongbao.acts.Tip4Activity;
import com.ralladex.zhaocaihongbao.acts.Tip5Activity;
import com.ralladex.zhaocaihongbao.acts.TipActivity;
import com.ralladex.zhaocaihongbao.acts.WebView2Activity;
import com.ralladex.zhaocaihongbao.model.InviteRecord;
import com.ralladex.zhaocaihongbao.util.FriendManager;
import com.umeng.socialize.ShareAction;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TipScreensTest extends AppTestBase {

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void claimedAmountScreenShowsItThenTheAdOrTheBonusScreen() {
        Tip3Activity claimed = Robolectric.buildActivity(Tip3Activity.class, intent(Tip3Activity.class).putExtra("hbnum", 37)).setup().get();
        // 37 points show as 0.37.
        assertEquals("0.37", ((TextView) claimed.findViewById(R.id.tv_point)).getText().toString());
        // Either the bonus screen was started, or nothing was started because the ad is showing
        // instead.
        Intent next = started(claimed);
        assertTrue(next == null || Tip5Activity.class.getName().equals(next.getComponent().getClassName()));
        claimed.findViewById(R.id.img_ling).performClick();
        assertTrue(claimed.isFinishing());

        // Without an hbnum extra the screen finishes during setup.
        Tip3Activity empty = Robolectric.buildActivity(Tip3Activity.class, intent(Tip3Activity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }

    /** Opens the screen until it shows the ad, which it picks at random over the bonus screen. */
    static Activity withAd(Class<? extends Activity> screen) {
        // Each try builds a new activity and stops at the first one that started nothing. After 64
        // misses the test fails with an AssertionError.
        for (int tries = 0; tries < 64; tries++) {
            Activity activity = Robolectric.buildActivity(screen, intent(screen).putExtra("id", 0).putExtra("hbnum", 37)).setup().get();
            if (started(activity) == null) {
                return activity;
            }
        }
        throw new AssertionError(screen + " never showed its ad");
    }

    @Test
    public void backClosesTheAdThenTheScreen() {
        // The share screen shows an ad only above 8000 stored points.
        ShowApplication.storeInt("userpoint", 9000);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Class<? extends Activity>[] screens = new Class[]{Tip3Activity.class, Tip4Activity.class};
        for (Class<? extends Activity> screen : screens) {
            Activity withAd = withAd(screen);
            // The first back press is consumed to close the ad and keeps the screen open; the
            // second closes the screen.
            assertTrue(withAd.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertFalse(withAd.isFinishing());
            withAd.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(withAd.isFinishing());
        }
    }

    @Test
    public void bonusScreenOpensTheFriendLinksInTurn() {
        List<String> links = FriendManager.getInstance(RuntimeEnvironment.getApplication()).getLinkUrls();
        // These are the expected links across five new Tip5 screens. Because each screen is a new
        // instance, the position in the order must be kept outside the activity.
        int[] opened = {1, 0, 1, 2, 1};
        for (int link : opened) {
            Tip5Activity bonus = Robolectric.buildActivity(Tip5Activity.class).setup().get();
            bonus.findViewById(R.id.img_inner).performClick();
            assertTrue(bonus.isFinishing());
            Intent page = started(bonus);
            assertEquals(WebView2Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(links.get(link), page.getStringExtra("url"));
        }
    }

    @Test
    public void inviteSharesCountOnlyWhenShared() {
        // A cancelled share shows a toast and keeps the invite screen open. As the final count of
        // 4 shows, it adds nothing to sharecount.
        ShareAction.outcome = ShareAction.Outcome.CANCELLED;
        Tip1Activity invite = Robolectric.buildActivity(Tip1Activity.class).setup().get();
        invite.findViewById(R.id.linear2).performClick();
        assertEquals(" 分享取消", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isFinishing());

        ShareAction.outcome = ShareAction.Outcome.SHARED;
        int[] buttons = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4};
        // Each of the four share buttons, pressed on its own new screen, counts one share.
        for (int button : buttons) {
            Robolectric.buildActivity(Tip1Activity.class).setup().get().findViewById(button).performClick();
        }
        assertEquals(4, ShowApplication.loadInt("sharecount"));
    }

    @Test
    public void tipScreenShowsItsTextAndClosesOnATap() {
        TipActivity tip = Robolectric.buildActivity(TipActivity.class, intent(TipActivity.class).putExtra("ts", "明天再来")).setup().get();
        assertEquals("明天再来", ((TextView) tip.findViewById(R.id.tv_point)).getText().toString());
        assertFalse(tip.isFinishing());
        tip.findViewById(R.id.img_ling).performClick();
        assertTrue(tip.isFinishing());

        // Without a ts extra the tip screen closes during setup.
        assertTrue(Robolectric.buildActivity(TipActivity.class).setup().get().isFinishing());
    }

    @Test
    public void friendManagerDrawsFriendsOnceAndSavesEachNewOne() {
        // getInstance gives the shared manager. The later new FriendManager reads back what this
        // one saved.
        FriendManager first = FriendManager.getInstance(RuntimeEnvironment.getApplication());
        List<Integer> names = first.getFriendNames();
        // The name draw gives 14 indices with no repeats, all from 0 to 99.
        assertEquals(14, new HashSet<>(names).size());
        for (int index : names) {
            assertTrue(index >= 0 && index < 100);
        }
        List<InviteRecord> presets = first.getFriends();
        assertEquals("淘宝", presets.get(0).getInviteNickname());
        assertEquals("天猫", presets.get(1).getInviteNickname());

        // Two added friends bring the list to four, counting the two presets.
        first.addFriendAndNotify();
        first.addFriendAndNotify();
        FriendManager reopened = new FriendManager(RuntimeEnvironment.getApplication());
        // A new manager gets the same name indices, so the draw is saved rather than repeated.
        assertEquals(names, reopened.getFriendNames());
        List<InviteRecord> friends = reopened.getFriends();
        assertEquals(4, friends.size());
        // Each new friend's notification replaces the one before.
        assertEquals(1, OfferTaskTest.notifications());
    }
}
