/*
 * Tests MainActivity's red-bag tab and the steal and share screens it opens. Each friend's bag
 * view uses the friend's index as its view id: it sits in framelayout1 while ready and in
 * framelayout2 while waiting, and invite bags sit in framelayout3. Per-friend state is kept in
 * ShowApplication under index-prefixed keys such as 1_grade, 1_uptime and 0_hbnum. A steal opens
 * Tip2Activity; the ShareAction outcome then leads on to Tip3Activity, back to Tip2Activity, or to
 * Tip4Activity. A success raises the friend's grade, which lengthens the wait before the bag is
 * ready again.
 */
package com.ralladex.zhaocaihongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralladex.zhaocaihongbao.acts.MainActivity;
import com.ralladex.zhaocaihongbao.acts.Tip1Activity;
import com.ralladex.zhaocaihongbao.acts.Tip2Activity;
import com.ralladex.zhaocaihongbao.acts.Tip3Activity;
import com.ralladex.zhaocaihongbao.acts.Tip4Activity;
import com.ralladex.zhaocaihongbao.acts.WebView2Activity;
import com.ralladex.zhaocaihongbao.model.InviteRecord;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;
import com.ralladex.zhaocaihongbao.util.FriendManager;
import com.umeng.socialize.ShareAction;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RedBagTabTest extends AppTestBase {

    /**
     * Builds the activity, switches to the red-bag tab and runs the clock 50 ms so that work
     * posted by the tap has run.
     */
    static MainActivity openRedBagTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_redbag).performClick();
        letClockRun(50);
        return activity;
    }

    /**
     * Finds a friend's bag inside the given container, using the friend's index as the view id.
     */
    static View bag(MainActivity activity, int layoutId, int friendId) {
        return ((ViewGroup) activity.findViewById(layoutId)).findViewById(friendId);
    }

    static String text(View parent, int viewId) {
        return ((TextView) parent.findViewById(viewId)).getText().toString();
    }

    static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tabShowsThePresetFriendsReadyAndTwoInviteBags() {
        MainActivity activity = openRedBagTab();
        assertEquals("招财红包", text(activity.getWindow().getDecorView(), R.id.tv_center));
        assertEquals(View.VISIBLE, bag(activity, R.id.framelayout1, 0).getVisibility());
        assertEquals("淘宝", text(bag(activity, R.id.framelayout1, 0), R.id.name_cando));
        assertEquals("天猫", text(bag(activity, R.id.framelayout1, 1), R.id.name_cando));
        // No network here: the avatar keeps its placeholder.
        ImageView avatar = (ImageView) bag(activity, R.id.framelayout1, 0).findViewById(R.id.cimg_cando);
        // getCreatedFromResId reports which resource the drawable was made from, here the launcher
        // icon.
        assertEquals(R.mipmap.ic_launcher, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // Friend 0 is ready, so its waiting bag is hidden.
        assertEquals(View.GONE, bag(activity, R.id.framelayout2, 0).getVisibility());
        ViewGroup invites = activity.findViewById(R.id.framelayout3);
        assertEquals(2, invites.getChildCount());

        // Both the first invite bag and tv_right lead to the invite screen.
        invites.getChildAt(0).performClick();
        assertEquals(Tip1Activity.class.getName(), component(started(activity)));
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(Tip1Activity.class.getName(), component(started(activity)));
    }

    @Test
    public void waitingBagCountsDownEachSecond() {
        // A stored grade of 1 and an uptime of now put friend 1 into waiting. Grade 1 waits two
        // minutes (see gradeTimersGrowAndWrap), so the first reading is 00:01:59 and each further
        // second of clock takes one off.
        ShowApplication.storeInt("1_grade", 1);
        ShowApplication.storeLong("1_uptime", System.currentTimeMillis());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.tab_redbag).performClick();
        letClockRun(50);
        View waiting = bag(activity, R.id.framelayout2, 1);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertEquals(View.GONE, bag(activity, R.id.framelayout1, 1).getVisibility());
        assertEquals("00:01:59", text(waiting, R.id.waite_time));
        letClockRun(1000);
        assertEquals("00:01:58", text(waiting, R.id.waite_time));

        // The countdown stops with the screen.
        controller.destroy();
        letClockRun(1000);
        assertEquals("00:01:58", text(waiting, R.id.waite_time));
    }

    @Test
    public void tipsJokeAndBannerLinks() {
        MainActivity activity = openRedBagTab();
        View mimi = activity.findViewById(R.id.img_mimi);
        // There are five taps over four tips, so the fifth wraps back to the first text.
        // startsWith allows text after each tip's opening words.
        String[] tips = {"告诉你个秘密", "应用红包", "偷好友红包", "不知道说什么了", "告诉你个秘密"};
        for (String tip : tips) {
            mimi.performClick();
            assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_mimi).startsWith(tip));
        }

        // img_dian2 opens the joke page in WebView2Activity, naming it through the name extra.
        activity.findViewById(R.id.img_dian2).performClick();
        Intent joke = started(activity);
        assertEquals(WebView2Activity.class.getName(), component(joke));
        assertEquals("搞笑段子", joke.getStringExtra("name"));

        // The banner moves through links 0, 1 and 2 in order, and the fourth tap is back at link
        // 0.
        List<String> links = FriendManager.getInstance(activity).getLinkUrls();
        int[] expected = {0, 1, 2, 0};
        for (int link : expected) {
            activity.findViewById(R.id.img_dian1).performClick();
            assertEquals(links.get(link), started(activity).getStringExtra("url"));
        }
    }

    /** Taps friend 0's ready bag and returns the Tip2Activity it opens. */
    static ActivityController<Tip2Activity> stealFromFirstFriend(MainActivity activity) {
        bag(activity, R.id.framelayout1, 0).performClick();
        Intent intent = started(activity);
        assertEquals(Tip2Activity.class.getName(), component(intent));
        return Robolectric.buildActivity(Tip2Activity.class, intent).setup();
    }

    @Test
    public void sharedStealAddsTheAmountAndPutsTheBagOnItsNextTimer() {
        ShowApplication.storeInt("userpoint", 100);
        MainActivity activity = openRedBagTab();
        Tip2Activity steal = stealFromFirstFriend(activity).get();
        // The tab stores the drawn amount under 0_hbnum before opening the screen. The test only
        // needs it to be positive, and the screen shows it through MoneyFormatUtils.formatCents.
        int amount = ShowApplication.loadInt("0_hbnum");
        assertTrue(amount > 0);
        assertEquals(MoneyFormatUtils.formatCents(amount), text(steal.getWindow().getDecorView(), R.id.tv_point));

        steal.findViewById(R.id.img_ling).performClick();
        letClockRun(50);
        // The expected results of a successful share: the amount is added to the balance, one
        // share is counted, the stored amount is cleared, and the share kind moves from 0 to 1.
        assertEquals(100 + amount, ShowApplication.getUserPoint());
        assertEquals(1, ShowApplication.loadInt("sharecount"));
        assertEquals(0, ShowApplication.loadInt("0_hbnum"));
        assertEquals(1, ShowApplication.loadInt("shareType"));
        assertTrue(steal.isFinishing());
        // Tip2 closes and hands the amount to Tip3Activity through the hbnum extra.
        Intent shown = started(steal);
        assertEquals(Tip3Activity.class.getName(), component(shown));
        assertEquals(amount, shown.getIntExtra("hbnum", 0));

        // The grade change and the move from the ready container to the waiting one show only
        // after the clock runs for a second.
        letClockRun(1000);
        assertEquals(1, ShowApplication.loadInt("0_grade"));
        assertEquals(View.GONE, bag(activity, R.id.framelayout1, 0).getVisibility());
        assertEquals(View.VISIBLE, bag(activity, R.id.framelayout2, 0).getVisibility());
    }

    @Test
    public void failedStealReopensTheSamePacketAndCancelledOneGetsASecondChance() {
        MainActivity activity = openRedBagTab();
        ActivityController<Tip2Activity> controller = stealFromFirstFriend(activity);
        int amount = ShowApplication.loadInt("0_hbnum");

        // A failed share reopens Tip2Activity with the same amount and credits nothing.
        ShareAction.outcome = ShareAction.Outcome.FAILED;
        controller.get().findViewById(R.id.img_ling).performClick();
        Intent again = started(controller.get());
        assertEquals(Tip2Activity.class.getName(), component(again));
        assertEquals(amount, again.getIntExtra("hbnum", 0));
        assertEquals(" 分享失败啦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShowApplication.getUserPoint());

        // A cancelled share opens Tip4Activity for friend 0 and leaves the amount stored under
        // 0_hbnum.
        ShareAction.outcome = ShareAction.Outcome.CANCELLED;
        // Share kind 1 (QZONE) is next after the failure.
        Tip2Activity retry = Robolectric.buildActivity(Tip2Activity.class, again).setup().get();
        retry.findViewById(R.id.img_ling).performClick();
        Intent secondChance = started(retry);
        assertEquals(Tip4Activity.class.getName(), component(secondChance));
        assertEquals(0, secondChance.getIntExtra("id", -1));
        assertEquals(amount, ShowApplication.loadInt("0_hbnum"));

        // A successful share from the second-chance screen gives the same results as a direct
        // share: credit, one counted share, a cleared amount, Tip3 and grade 1.
        ShareAction.outcome = ShareAction.Outcome.SHARED;
        Tip4Activity tip4 = Robolectric.buildActivity(Tip4Activity.class, secondChance).setup().get();
        tip4.findViewById(R.id.img_ling).performClick();
        assertEquals(amount, ShowApplication.getUserPoint());
        assertEquals(1, ShowApplication.loadInt("sharecount"));
        assertEquals(0, ShowApplication.loadInt("0_hbnum"));
        assertEquals(Tip3Activity.class.getName(), component(started(tip4)));
        letClockRun(50);
        assertEquals(1, ShowApplication.loadInt("0_grade"));
    }

    @Test
    public void pictureShareThatFallsBackToTheShareSdkCountsOnce() throws IOException, InterruptedException {
        // The picture only has to exist at picPath; nothing is written into it.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qr.png");
        picture.createNewFile();
        ShowApplication.storeString("picPath", picture.getAbsolutePath());
        ShowApplication.storeInt("shareType", 2);
        // No app here takes the timeline share, so it goes through the share SDK.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw when no activity resolves a started
        // intent, which is what sends the share down the fallback path.
        Intent secondChance = new Intent(RuntimeEnvironment.getApplication(), Tip4Activity.class).putExtra("id", 0).putExtra("hbnum", 25);
        ActivityController<Tip4Activity> controller = Robolectric.buildActivity(Tip4Activity.class, secondChance).setup();
        controller.get().findViewById(R.id.img_ling).performClick();
        // Pausing, sleeping and resuming stand for leaving to share and coming back. The asserts
        // expect 25 points credited once, one counted share, and the share kind moved from 2 to 3.
        controller.pause();
        // Tip4Activity times the user's absence on the wall clock.
        Thread.sleep(3300);
        controller.resume();
        assertEquals(25, ShowApplication.getUserPoint());
        assertEquals(1, ShowApplication.loadInt("sharecount"));
        assertEquals(3, ShowApplication.loadInt("shareType"));
    }

    @Test
    public void gradeTimersGrowAndWrap() {
        MainActivity activity = openRedBagTab();
        // Each success raises friend 0's grade by one, from 1 to 4 and then back to 1. The wait
        // grows 2, 4, 8 and 10 minutes, then wraps to 2.
        String[] timers = {"00:02:00", "00:04:00", "00:08:00", "00:10:00", "00:02:00"};
        int[] grades = {1, 2, 3, 4, 1};
        for (int i = 0; i < grades.length; i++) {
            // The success broadcast is sent straight to the app with the friend id, without going
            // through a share screen.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.share.succ").putExtra("id", 0));
            letClockRun(1000);
            assertEquals(grades[i], ShowApplication.loadInt("0_grade"));
            assertEquals(timers[i], text(bag(activity, R.id.framelayout2, 0), R.id.waite_time));
        }
    }

    @Test
    public void shareKindMovesThroughItsTableAndWraps() {
        // Kind 7 moves to 0 after one share, so index 7 wraps around; the balance goes to 25.
        ShowApplication.storeInt("shareType", 7);
        ShowApplication.storeInt("0_hbnum", 25);
        Intent steal = new Intent(RuntimeEnvironment.getApplication(), Tip2Activity.class).putExtra("id", 0).putExtra("hbnum", 25);
        Robolectric.buildActivity(Tip2Activity.class, steal).setup().get().findViewById(R.id.img_ling).performClick();
        assertEquals(0, ShowApplication.loadInt("shareType"));
        assertEquals(25, ShowApplication.getUserPoint());

        // Above 52000 points the second table is used, and wraps in turn.
        ShowApplication.storeInt("userpoint", 60000);
        // Kind 2 of the second table wraps to 0, so that table ends at index 2. shareType is left
        // at 0.
        ShowApplication.storeInt("shareType2", 2);
        Robolectric.buildActivity(Tip2Activity.class, steal).setup().get().findViewById(R.id.img_ling).performClick();
        assertEquals(0, ShowApplication.loadInt("shareType2"));
        assertEquals(0, ShowApplication.loadInt("shareType"));
        assertEquals(60025, ShowApplication.getUserPoint());

        // Tip4Activity, given the same intent, also steps the second table, to 1, and adds another
        // 25.
        Robolectric.buildActivity(Tip4Activity.class, steal).setup().get().findViewById(R.id.img_ling).performClick();
        assertEquals(1, ShowApplication.loadInt("shareType2"));
        assertEquals(60050, ShowApplication.getUserPoint());
    }

    @Test
    public void qrPictureShareWaitsUntilThePictureIsSaved() {
        // Kind 2 needs the saved QR picture, and none is saved in this test. The tap after 500 ms
        // is expected to credit nothing, keep the kind at 2 and leave the screen open.
        ShowApplication.storeInt("shareType", 2);
        Intent steal = new Intent(RuntimeEnvironment.getApplication(), Tip2Activity.class).putExtra("id", 0).putExtra("hbnum", 25);
        Tip2Activity tip2 = Robolectric.buildActivity(Tip2Activity.class, steal).setup().get();
        letClockRun(500);
        tip2.findViewById(R.id.img_ling).performClick();
        assertEquals(0, ShowApplication.getUserPoint());
        assertEquals(2, ShowApplication.loadInt("shareType"));
        assertFalse(tip2.isFinishing());
    }

    @Test
    public void enoughSharesBringANewFriendOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The count is stored after setup, so it is read only when the screen resumes; 3 shares
        // are expected to bring one new friend.
        ShowApplication.storeInt("sharecount", 3);
        controller.pause().resume();
        letClockRun(1000);

        // The two preset friends plus the new one make three, and the new friend's ready bag has
        // index 2.
        List<InviteRecord> friends = FriendManager.getInstance(activity).getFriends();
        assertEquals(3, friends.size());
        String name = friends.get(2).getInviteNickname();
        assertEquals(name, text(bag(activity, R.id.framelayout1, 2), R.id.name_cando));
        assertEquals("恭喜你，成功吸引了-" + name + "-的注意,你们已经成为好友", text(activity.getWindow().getDecorView(), R.id.tv_mimi));
        assertEquals(1, OfferTaskTest.notifications());
        // Once the friend is added, the share count is reset and the invite bags are hidden.
        assertEquals(0, ShowApplication.loadInt("sharecount"));
        assertFalse(activity.findViewById(R.id.framelayout3).isShown());
    }
}
