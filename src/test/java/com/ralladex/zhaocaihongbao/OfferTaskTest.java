/*
 * Tests the paths from the home offer list into the task detail and sign-in screens. Offers are
 * put into the DevInit and AppConnect lists, a home list row is tapped, and the intent the home
 * screen starts is replayed into TaskDetailActivity or TaskQdActivity. Credits are checked through
 * ShowApplication.getUserPoint and the number of notifications held by Robolectric's
 * NotificationManager shadow. The Wanpu path needs the detail screen's background balance read to
 * finish before the download, and a stop and resume afterwards, because credit is only expected on
 * return.
 */
package com.ralladex.zhaocaihongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.dlnetwork.DevInit;
import com.ralladex.zhaocaihongbao.acts.MainActivity;
import com.ralladex.zhaocaihongbao.acts.TaskDetailActivity;
import com.ralladex.zhaocaihongbao.acts.TaskQdActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class OfferTaskTest extends AppTestBase {

    /**
     * Builds the row view for the position from the list's own adapter so the click carries a real
     * view, then returns the intent the home screen started in response.
     */
    static Intent tapOffer(MainActivity home, int position) {
        ListView list = home.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return started(home);
    }

    static String text(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Counts every notification posted so far in the test, not only those from one screen.
     */
    static int notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().size();
    }

    /** Waits for the detail screen's background reading of the Wanpu balance. */
    static void awaitBalanceRead(TaskDetailActivity detail) throws Exception {
        // Reads the private previousPoints field by reflection; -1 means the balance has not been
        // read yet.
        Field previousPoints = TaskDetailActivity.class.getDeclaredField("previousPoints");
        previousPoints.setAccessible(true);
        // Polls at most 100 times with 20 ms sleeps, about two seconds. On timeout it returns
        // quietly and leaves the later assertions to fail.
        for (int tries = 0; tries < 100 && previousPoints.getInt(detail) == -1; tries++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void dianLeOfferShowsItsDetailAndCreditsItsPointsOnDownload() throws InterruptedException {
        // Game A's steps are 20 and 30 points. The labels below expect 50 points as +0.50, the
        // first step as the next-day amount, and 1.00 as the base plus both steps: 50 + 20 + 30 =
        // 100.
        DevInit.offers.add(HomeTabTest.offer("Game A", "com.game.a", "50", "[{\"name\":\"day2\",\"step_rmb\":20,\"delta\":\"1\"},{\"name\":\"day3\",\"step_rmb\":30,\"delta\":\"2\"}]"));
        DevInit.offers.add(HomeTabTest.offer("Game B", "com.game.b", "40", "[]"));
        MainActivity home = HomeTabTest.startWithOffers(2);
        Intent intent = tapOffer(home, 0);

        ActivityController<TaskDetailActivity> controller = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup();
        TaskDetailActivity detail = controller.get();
        assertEquals("Game A", text(detail, R.id.tv_name));
        assertEquals("12MB", text(detail, R.id.tv_size));
        assertEquals("+0.50元", text(detail, R.id.tv_point));
        assertEquals("明天再次使用 +0.20元", text(detail, R.id.tv_point2));
        assertEquals("更多任务 +1.00元", text(detail, R.id.tv_point3));
        assertEquals("install and open", text(detail, R.id.tv_tip));
        // A finished download stops listening for progress, and closing the screen after it is fine.
        detail.sendBroadcast(new Intent(detail.getPackageName() + ".action_app_download_progress").putExtra("pack_name", "com.game.a").putExtra("progress", 101));
        letClockRun(100);
        assertEquals("安装", text(detail, R.id.progresss_down));

        // With the download done, the button reads as install. Tapping it is expected to credit
        // the offer's 50 points, post one notification, close the detail screen and drop Game A
        // from the home list, leaving Game B as the only row.
        detail.findViewById(R.id.progresss_down).performClick();
        letClockRun(50);
        assertEquals(50, ShowApplication.getUserPoint());
        assertEquals(1, notifications());
        assertTrue(detail.isFinishing());
        ListView list = home.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Game B", HomeTabTest.rowText(list, 0, R.id.tv_name));
        controller.destroy();
    }

    @Test
    public void wanpuOfferDownloadsAndCreditsWhenTheBalanceChangesOnReturn() throws Exception {
        // The 60 points reach AppConnect's balance only when downloadAd is called for w7, which is
        // the change the detail screen must notice on return.
        AppConnect.getInstance(null).getAdInfoList().add(HomeTabTest.wanpuAd("w7", "Wanpu C", 60));
        MainActivity home = HomeTabTest.startWithOffers(1);
        Intent intent = tapOffer(home, 0);
        // A Wanpu offer reaches the detail screen with type 2 in its intent.
        assertEquals(2, intent.getIntExtra("type", 0));

        ActivityController<TaskDetailActivity> controller = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup();
        TaskDetailActivity detail = controller.get();
        assertEquals("8MB", text(detail, R.id.tv_size));
        assertNotNull(((ImageView) detail.findViewById(R.id.img_icon)).getDrawable());
        // The download must come after the first balance read. If the read came later,
        // previousPoints would already include the 60 points and no change would be seen on
        // return.
        awaitBalanceRead(detail);
        detail.findViewById(R.id.progresss_down).performClick();
        letClockRun(100);
        assertEquals("安装", text(detail, R.id.progresss_down));
        // The download alone changes only the Wanpu balance, so nothing is credited yet.
        assertEquals(0, ShowApplication.getUserPoint());

        // Leaving and returning makes the screen read the balance again. It now differs from
        // previousPoints by the ad's 60 points, which should credit them and close the screen.
        controller.pause().stop().restart().start().resume();
        // The read runs in the background, so each round sleeps on the wall clock and then runs
        // the Robolectric clock, for up to 100 rounds.
        for (int tries = 0; tries < 100 && !detail.isFinishing(); tries++) {
            Thread.sleep(20);
            letClockRun(50);
        }
        assertTrue(detail.isFinishing());
        assertEquals(60, ShowApplication.getUserPoint());
        assertEquals(1, notifications());
    }

    /**
     * Builds one sign-in task map for DevInit.signTasks; pack_name and text are derived from the
     * name.
     */
    static Map<String, Object> signTask(String name, String number, String dateDiff, String taskType) {
        Map<String, Object> task = new HashMap<>();
        task.put("name", name);
        task.put("pack_name", "com.sign." + name);
        task.put("number", number);
        task.put("text", name + " text");
        task.put("date_diff", dateDiff);
        task.put("task_type", taskType);
        return task;
    }

    @Test
    public void signInTaskOfTodayCreditsItsPointsAndOthersAreNotOpen() {
        // Sign A, with date_diff 0 and task_type 1, is expected to be open today. Sign B, with
        // date_diff 2, is expected to be refused.
        DevInit.signTasks.add(signTask("Sign A", "30", "0", "1"));
        DevInit.signTasks.add(signTask("Sign B", "40", "2", "0"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // linear6 on the home screen opens the sign-in list.
        home.findViewById(R.id.linear6).performClick();
        Intent intent = started(home);
        assertEquals(TaskQdActivity.class.getName(), intent.getComponent().getClassName());

        TaskQdActivity tasks = Robolectric.buildActivity(TaskQdActivity.class, intent).setup().get();
        ListView list = tasks.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, tasks.findViewById(R.id.tv_ts).getVisibility());
        // 30 points show as +0.30元.
        assertEquals("+0.30元", HomeTabTest.rowText(list, 0, R.id.tv_point));

        // The click passes a null view, so the item handler cannot rely on the row view.
        list.performItemClick(null, 0, 0);
        assertEquals(30, ShowApplication.getUserPoint());
        assertEquals(1, notifications());
        assertEquals("已成功领取Sign A的0.30元红包", ShadowToast.getTextOfLatestToast());

        // The refused task leaves the balance at 30 and only shows a toast.
        list.performItemClick(null, 1, 1);
        assertEquals(30, ShowApplication.getUserPoint());
        assertEquals("任务不在可执行时间内！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInListWithNoTasksShowsTheTip() {
        // With no extras and no sign-in tasks, the screen shows the tv_ts tip and stays open.
        TaskQdActivity tasks = Robolectric.buildActivity(TaskQdActivity.class).setup().get();
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.tv_ts).getVisibility());
        assertFalse(tasks.isFinishing());
    }
}
