/*
 * Drives the home tab through MainActivity under Robolectric: its four web entries, the exchange
 * screen, the share reward, and the offer wall's loading from both offer sources. Offers are
 * seeded into DevInit.offers and the AppConnect ad list before the activity starts. Helpers then
 * wait for the wall to fill, since the Wanpu list loads in the background. Toasts are read back
 * with ShadowToast and stored balances, in cents, with ShowApplication.
 */
package com.ralladex.zhaocaihongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

import com.dlnetwork.DevInit;
import com.ralladex.zhaocaihongbao.acts.MainActivity;
import com.ralladex.zhaocaihongbao.acts.TiXianActivity;
import com.ralladex.zhaocaihongbao.acts.WebView2Activity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeTabTest extends AppTestBase {

    /**
     * Builds one DianLe offer as a string-keyed map; tasks and thumbnail hold JSON arrays as
     * strings, and the other fields get fixed values or values made from the name.
     */
    static Map<String, Object> offer(String name, String packName, String number, String tasks) {
        Map<String, Object> offer = new HashMap<>();
        offer.put("name", name);
        offer.put("pack_name", packName);
        offer.put("number", number);
        offer.put("tasks", tasks);
        offer.put("description", name + " description");
        offer.put("size", "12MB");
        offer.put("setup_tips", "install and open");
        offer.put("thumbnail", "[\"http://img.example/1.png\",\"http://img.example/2.png\"]");
        return offer;
    }

    static AdInfo wanpuAd(String id, String name, int points) {
        // Builds one Wanpu ad with a 4×4 icon bitmap and a package name made from the id, so each
        // id gives a distinct package.
        return new AdInfo(id, name, "com.wanpu." + id, points, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                "tips", name + " description", "8", new String[]{"http://img.example/w.png"});
    }

    /** Starts the app and waits until its offer wall shows the given number of rows. */
    static MainActivity startWithOffers(int rows) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRows(activity.findViewById(R.id.listview), rows);
        return activity;
    }

    /** Waits until the offer wall shows the given number of rows. */
    static void awaitRows(ListView list, int rows) throws InterruptedException {
        // The Wanpu list loads on a background task, queued behind any earlier one.
        for (int tries = 0; tries < 300 && list.getAdapter().getCount() < rows; tries++) {
            // At most 300 rounds of 50 ms real sleep plus 50 ms of app clock, about 15 seconds,
            // before the caller's own asserts report a short list.
            Thread.sleep(50);
            letClockRun(50);
        }
    }

    static String rowText(ListView list, int position, int viewId) {
        // Passing null as convertView builds a fresh row on each call, so nothing from an earlier
        // row can leak into the text read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
    }

    @Test
    public void webEntriesOpenTheirPagesUnderTheirTitles() {
        // The device id is set before launch; the second entry's address is later checked to end
        // with it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4};
        String[] titles = {"搞笑一刻", "有惊喜", "爆卖", "福利"};
        Intent surprise = null;
        for (int i = 0; i < entries.length; i++) {
            // Each click starts one activity, and started takes that intent off Robolectric's
            // queue, so every round checks its own entry's intent.
            activity.findViewById(entries[i]).performClick();
            Intent intent = started(activity);
            assertEquals(WebView2Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("name"));
            if (i == 1) {
                surprise = intent;
            }
        }
        assertTrue(surprise.getStringExtra("url").endsWith("&i=device42"));

        // Opening the page with the captured intent checks the receiving side: the title shown,
        // that exact URL loaded, and back finishing the activity.
        WebView2Activity page = Robolectric.buildActivity(WebView2Activity.class, surprise).setup().get();
        assertEquals("有惊喜", ((TextView) page.findViewById(R.id.tv_center)).getText().toString());
        assertEquals(surprise.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void exchangeChecksFieldsAndBalanceThenSpendsWholeYuan() {
        // 750 cents, shown as 7.50元 on the exchange screen.
        ShowApplication.storeInt("userpoint", 750);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_tix).performClick();
        Intent intent = started(home);
        assertEquals(TiXianActivity.class.getName(), intent.getComponent().getClassName());

        TiXianActivity exchange = Robolectric.buildActivity(TiXianActivity.class, intent).setup().get();
        assertEquals("7.50元", ((TextView) exchange.findViewById(R.id.tv_point)).getText().toString());
        ((EditText) exchange.findViewById(R.id.edit_exchange1)).setText("user@example.com");
        ((EditText) exchange.findViewById(R.id.edit_exchange2)).setText("张三");
        exchange.findViewById(R.id.exchange).performClick();
        // The third field, the amount, is still empty, so the blank-field check fails first.
        assertEquals("填写信息不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) exchange.findViewById(R.id.edit_exchange3)).setText("8");
        exchange.findViewById(R.id.exchange).performClick();
        // 8 yuan is 800 cents, more than the 750 stored, so nothing is spent.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(750, ShowApplication.getUserPoint());

        // 99999999999 is past the int range and 0 is no amount; both are turned away as wrong
        // amounts rather than as a short balance.
        String[] wrongAmounts = {"99999999999", "0"};
        for (String amount : wrongAmounts) {
            ((EditText) exchange.findViewById(R.id.edit_exchange3)).setText(amount);
            exchange.findViewById(R.id.exchange).performClick();
            assertEquals("兑换金额不正确", ShadowToast.getTextOfLatestToast());
        }
        // 30000000 yuan in cents is past what an int holds.
        ((EditText) exchange.findViewById(R.id.edit_exchange3)).setText("30000000");
        exchange.findViewById(R.id.exchange).performClick();
        // The test expects a refusal as a short balance, with the stored 750 left as it was.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(750, ShowApplication.getUserPoint());

        ((EditText) exchange.findViewById(R.id.edit_exchange3)).setText("7");
        exchange.findViewById(R.id.exchange).performClick();
        // 7 yuan takes 700 cents: 750 − 700 leaves 50, and the screen redraws as 0.50元.
        assertEquals(50, ShowApplication.getUserPoint());
        assertEquals("0.50元", ((TextView) exchange.findViewById(R.id.tv_point)).getText().toString());
    }

    @Test
    public void offerWallLoadsOnReturnWhenTheFirstLoadHadNoNetwork() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The shadow's active network is set to null so the first load finds no connection; the
        // real info is kept so it can be put back later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String noNetwork = "数据获取失败,请检查网络重新加载";
        // Polls up to 100 rounds of 20 ms sleep and 50 ms of clock for the no-network toast, since
        // it may appear only after setup returns.
        for (int tries = 0; tries < 100 && !noNetwork.equals(ShadowToast.getTextOfLatestToast()); tries++) {
            Thread.sleep(20);
            letClockRun(50);
        }
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        AppConnect.getInstance(null).getAdInfoList().add(wanpuAd("w2", "Wanpu D", 30));
        // Pausing and resuming is the return to the screen; with the network back and one Wanpu ad
        // queued, that return alone has to fill the wall.
        controller.pause().resume();
        ListView list = controller.get().findViewById(R.id.listview);
        awaitRows(list, 1);
        assertEquals("Wanpu D", rowText(list, 0, R.id.tv_name));
    }

    @Test
    public void shareRewardsOnlyTheFirstShareOfTheDay() {
        // 10 cents before; the first share of the day adds 100, making 110.
        ShowApplication.storeInt("userpoint", 10);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.linear5).performClick();
        assertEquals(110, ShowApplication.getUserPoint());
        assertEquals(" 分享成功", ShadowToast.getTextOfLatestToast());

        // A second share on the same day still succeeds but adds nothing, so the balance stays 110
        // and the toast says so.
        activity.findViewById(R.id.linear5).performClick();
        assertEquals(110, ShowApplication.getUserPoint());
        assertEquals("分享成功,今天已经分享过了哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerWallListsDianLeOffersThenWanpuOffersWithTheirTotals() throws InterruptedException {
        // Game A's row total is expected to be its number plus each task's step_rmb: 50 + 20 + 30
        // = 100 cents.
        DevInit.offers.add(offer("Game A", "com.game.a", "50", "[{\"name\":\"day2\",\"step_rmb\":20,\"delta\":\"1\"},{\"name\":\"day3\",\"step_rmb\":30,\"delta\":\"2\"}]"));
        // Game B has no extra tasks, so its total is just its 40.
        DevInit.offers.add(offer("Game B", "com.game.b", "40", "[]"));
        AppConnect.getInstance(null).getAdInfoList().add(wanpuAd("w1", "Wanpu C", 60));

        // Waits for three rows because the Wanpu row comes from the background load.
        MainActivity activity = startWithOffers(3);
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Game A", rowText(list, 0, R.id.tv_name));
        assertEquals("+1.00元", rowText(list, 0, R.id.tv_point));
        assertEquals("Game B", rowText(list, 1, R.id.tv_name));
        assertEquals("+0.40元", rowText(list, 1, R.id.tv_point));
        assertEquals("Wanpu C", rowText(list, 2, R.id.tv_name));
        // The Wanpu ad's 60 points are expected to show as 120 cents.
        assertEquals("+1.20元", rowText(list, 2, R.id.tv_point));
    }
}
