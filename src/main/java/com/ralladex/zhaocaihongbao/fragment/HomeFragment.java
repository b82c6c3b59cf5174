/*
 * Builds the home tab of a points-for-tasks screen. Six entry tiles and a withdraw card open web
 * pages, a Umeng share sheet or other activities, and a list below shows offer items from two ad
 * sources. onCreateView registers a broadcast receiver and starts the DevInit list load. onResume
 * starts the AppConnect load on a background AsyncTask unless the loading flag is already set.
 * Both loaders turn raw ad data into ShareInfo objects of type 1 or 2 inside adItems, the list
 * behind the adapter, which onItemClick reads to fill a TaskDetailActivity intent; the receiver
 * and the share listener then change that list and the stored points.
 */
package com.ralladex.zhaocaihongbao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.waps.AdInfo;
import cn.waps.AppConnect;
import cn.waps.SDKUtils;

import com.dlnetwork.DevInit;
import com.dlnetwork.GetAdListListener;
import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.ShowApplication;
import com.ralladex.zhaocaihongbao.adapter.TaskListAdapter;
import com.ralladex.zhaocaihongbao.acts.TiXianActivity;
import com.ralladex.zhaocaihongbao.acts.TaskDetailActivity;
import com.ralladex.zhaocaihongbao.acts.TaskQdActivity;
import com.ralladex.zhaocaihongbao.acts.WebView2Activity;
import com.ralladex.zhaocaihongbao.model.ShareInfo;
import com.ralladex.zhaocaihongbao.util.DateUtils;
import com.ralladex.zhaocaihongbao.util.DeviceInfo;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;
import com.ralladex.zhaocaihongbao.util.RandomUtils;
import com.ralladex.zhaocaihongbao.views.MyListView;
import com.ralladex.zhaocaihongbao.views.risenum.RiseNumberTextView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the entry tiles and withdraw card, and as the item click
 * listener for the offer list.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout jokeEntry;
    private LinearLayout surpriseEntry;
    private LinearLayout saleEntry;
    private LinearLayout welfareEntry;
    private LinearLayout shareEntry;
    private LinearLayout signInEntry;
    private RiseNumberTextView pointsText;
    private CardView withdrawCard;

    private MyListView listView;//积分墙列表
    private List<ShareInfo> adItems;//积分墙数据源
    private TaskListAdapter adapter;//积分墙适配器
    /**
     * Bound to the looper of the thread that constructs the fragment and used only through post(),
     * so Runnables from AdLoadTask and the receiver run on that thread; it handles no messages of
     * its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Set true by AdLoadTask when it starts and kept true after it posts results, so onResume
     * starts another AppConnect load only after a load has given up or failed.
     */
    private boolean loading = false;//是否加载过
    /**
     * Holds the latest AppConnect load; loadDiyAds checks its status and swaps in a new instance
     * on every call.
     */
    private AdLoadTask adTask = new AdLoadTask(getActivity());//自定义积分墙

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        // The action string must match the one checked in onReceive; this registration is paired
        // with unregisterReceiver in onDestroy.
        filter.addAction("com.tou");
        getActivity().registerReceiver(receiver, filter);

        //入口按钮
        jokeEntry = view.findViewById(R.id.linear1);
        surpriseEntry = view.findViewById(R.id.linear2);
        saleEntry = view.findViewById(R.id.linear3);
        welfareEntry = view.findViewById(R.id.linear4);
        shareEntry = view.findViewById(R.id.linear5);
        signInEntry = view.findViewById(R.id.linear6);
        jokeEntry.setOnClickListener(this);
        surpriseEntry.setOnClickListener(this);
        saleEntry.setOnClickListener(this);
        welfareEntry.setOnClickListener(this);
        shareEntry.setOnClickListener(this);
        signInEntry.setOnClickListener(this);

        //积分动画
        pointsText = view.findViewById(R.id.rtv_point);
        // The withdraw card (id tv_tix) goes to the same onClick and opens TiXianActivity.
        withdrawCard = view.findViewById(R.id.tv_tix);
        withdrawCard.setOnClickListener(this);
        //积分墙列表初始化
        adItems = new LinkedList<>();//初始化数据
        adapter = new TaskListAdapter(getActivity(), adItems);
        listView = view.findViewById(R.id.listview);
        listView.setFocusable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Only the DevInit list is requested here; the AppConnect list is requested from onResume
        // through loadDiyAds.
        loadAdList();

        return view;
    }

    //按钮点击事件处理
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any id not listed falls through to the empty
        // default.
        switch (view.getId()) {
            case R.id.linear1:
                //笑话，
                Intent i1 = new Intent(getActivity(), WebView2Activity.class);
                i1.putExtra("name", "搞笑一刻");
                i1.putExtra("url", "http://joke.bianxianmao.com?appKey=YOUR_APP_KEY");
                startActivity(i1);
                break;

            case R.id.linear2:
                //有惊喜，
                Intent i2 = new Intent(getActivity(), WebView2Activity.class);
                i2.putExtra("name", "有惊喜");
                i2.putExtra("url", "http://m.bianxianmao.com?appKey=YOUR_APP_KEY&appType=app&appEntrance=3&business=money&i=" + DeviceInfo.getDeviceId(getActivity()));
                startActivity(i2);
                break;

            case R.id.linear3:
                //爆卖，
                Intent i3 = new Intent(getActivity(), WebView2Activity.class);
                i3.putExtra("name", "爆卖");
                i3.putExtra("url", "http://buy.bianxianmao.com?appKey=YOUR_APP_KEY&appType=app&appEntrance=1");
                startActivity(i3);
                break;

            case R.id.linear4:
                //福利，
                Intent i4 = new Intent(getActivity(), WebView2Activity.class);
                i4.putExtra("name", "福利");
                i4.putExtra("url", "https://fuli.bianxianmao.com?appKey=YOUR_APP_KEY&appType=app&appEntrance=1");
                startActivity(i4);
                break;

            case R.id.tv_tix:
                //立即兑换
                Intent i6 = new Intent(getActivity(), TiXianActivity.class);
                startActivity(i6);
                break;

            case R.id.linear5:
                //推荐分享送积分，图片
                String url = "http://pp.myapp.com/ma_icon/0/icon_52427975_1501131764/128";
                com.umeng.socialize.media.UMImage image = new com.umeng.socialize.media.UMImage(getActivity(), url);
                String content = "我刚刚偷了好友" + MoneyFormatUtils.formatCentsToYuan(RandomUtils.randomPointsReward(getActivity())) + "现金！";
                ShareAction shareAction = new ShareAction(getActivity())
                        .withText(content)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=" + com.umeng.socialize.utils.b.b())
                        .withTitle("快来和我一起像偷菜一样偷现金")
                        .withMedia(image)
                        .setCallback(shareListener);
                shareAction.open();
                break;

            case R.id.linear6:
                startActivity(new Intent(getActivity(), TaskQdActivity.class));
                break;

            default:
                break;
        }
    }

    //加载积分墙列表
    private void loadAdList() {
        //开始加载条目
        DevInit.getList(getActivity(), 1, 30, new GetAdListListener() {
            @Override
            public void getAdListSucceeded(List adList) {

                List<ShareInfo> tasks = new LinkedList<>();

                // An empty result adds nothing, but the adapter is still notified further down.
                if (adList.size() > 0) {
                    List<ShareInfo> dataList = new LinkedList<>();
                    for (int i = 0; i < adList.size(); i++) {
                        Log.i("adList" + i, adList.get(i).toString());
                        // Elements that are not Maps are skipped, so dataList can end up smaller
                        // than adList.
                        if (adList.get(i) instanceof Map) {
                            Map<String, Object> map = (Map) adList.get(i);
                            ShareInfo shareInfo = new ShareInfo();
                            // totalPoint adds the "number" value to every step_rmb in "tasks".
                            // Both orders of map iteration give the same final sum, e.g. number
                            // "5" with steps 3 and 2 gives 10 and firstPoint 3.
                            int totalPoint = 0;
                            shareInfo.setType(1);
                            for (Map.Entry<String, Object> item : map.entrySet()) {
                                Object itemKey = item.getKey();
                                Object itemValue = item.getValue();

                                if (String.valueOf(itemKey).equals("icon")) {
                                    shareInfo.setIcon(String.valueOf(itemValue));
                                }

                                if (String.valueOf(itemKey).equals("text")) {
                                    shareInfo.setText(String.valueOf(itemValue));
                                }

                                if (String.valueOf(itemKey).equals("pack_name")) {
                                    shareInfo.setPackName(String.valueOf(itemValue));
                                }

                                if (String.valueOf(itemKey).equals("description")) {
                                    shareInfo.setDescription(String.valueOf(itemValue));
                                }

                                if (String.valueOf(itemKey).equals("name")) {
                                    shareInfo.setName(String.valueOf(itemValue));
                                }

                                if (String.valueOf(itemKey).equals("task_count")) {
                                    shareInfo.setTaskCount(String.valueOf(itemValue));
                                }

                                if (String.valueOf(itemKey).equals("number")) {
                                    // A non-numeric "number" throws NumberFormatException, which
                                    // nothing in this callback catches.
                                    totalPoint += Integer.parseInt(String.valueOf(itemValue));
                                    shareInfo.setNumber(String.valueOf(itemValue));
                                    shareInfo.setTotalPoint(totalPoint);
                                }

                                if (String.valueOf(itemKey).equals("ver")) {
                                    shareInfo.setVersion(String.valueOf(itemValue));
                                }

                                if (String.valueOf(itemKey).equals("size")) {
                                    shareInfo.setSize(String.valueOf(itemValue));
                                }

                                // The raw string is kept as well. Each array element must carry
                                // name, step_rmb and delta, and a missing one throws
                                // JSONException, which stops the loop early and skips the total
                                // update in this branch.
                                if (String.valueOf(itemKey).equals("tasks")) {
                                    shareInfo.setTasks(String.valueOf(itemValue));
                                    try {
                                        JSONArray jsonArray = new JSONArray(String.valueOf(itemValue));
                                        if (jsonArray.length() > 0) {
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                JSONObject obj = jsonArray.getJSONObject(j);
                                                String name = obj.getString("name");
                                                int step_rmb = obj.getInt("step_rmb");
                                                totalPoint += step_rmb;

                                                String delta = obj.getString("delta");
                                                Log.i("delta" + j, delta);
                                                // The first step's reward becomes firstPoint, and an
                                                // empty array sets firstPoint to 0.
                                                if (j == 0) {
                                                    shareInfo.setFirstPoint(step_rmb);
                                                }
                                            }
                                            Log.i("zPoint", totalPoint + "");
                                            shareInfo.setTotalPoint(totalPoint);
                                        } else {
                                            shareInfo.setFirstPoint(0);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.i("tasks", String.valueOf(itemValue));
                                }

                                if (String.valueOf(itemKey).equals("all_down_count")) {
                                    shareInfo.setAllDownCount(String.valueOf(itemValue));
                                }

                                if (String.valueOf(itemKey).equals("setup_tips")) {
                                    shareInfo.setSetupTips(String.valueOf(itemValue));
                                }

                                // Expects a JSON array of image addresses; if parsing fails,
                                // setThumbnails is not called for this item.
                                if (String.valueOf(itemKey).equals("thumbnail")) {
                                    List<String> icons = new LinkedList<>();
                                    try {
                                        JSONArray jsonArray = new JSONArray(String.valueOf(itemValue));
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            icons.add(jsonArray.get(j).toString());
                                        }
                                        shareInfo.setThumbnails(icons);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (String.valueOf(itemKey).equals("ad_type")) {
                                    shareInfo.setAdType(String.valueOf(itemValue));
                                }
                            }
                            dataList.add(shareInfo);
                        }
                    }

                    // Builds the new list as this load's items followed by the existing adItems,
                    // then copies it back in that order. For example, adItems [A] and dataList
                    // [D1, D2] end as [D1, D2, A], so these items always come first.
                    if (dataList.size() > 0) {
                        if (adItems.size() > 0) {
                            for (int i = 0; i < adItems.size(); i++) {
                                dataList.add(adItems.get(i));
                            }
                            adItems.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                adItems.add(dataList.get(i));
                            }
                        } else {
                            for (int i = 0; i < dataList.size(); i++) {
                                adItems.add(dataList.get(i));
                            }
                        }
                    }
                }
                //刷新
                adapter.notifyDataSetChanged();
            }

            @Override
            public void getAdListFailed(String errorStr) {
                //暂时不作处理
            }
        });

    }

    //加载自定义积分墙
    private void loadDiyAds() {
        //AsyncTask只能执行一次，每次都重新创建
        if (adTask == null) {
            adTask = new AdLoadTask(getActivity());
            adTask.execute();
        } else {
            //做状态判断，正在运行时先取消
            Log.i("getDiyAdTask", adTask.getStatus() + "");
            // A running task is cancelled with interruption before a new one starts; a pending or
            // finished task is simply dropped.
            if (adTask.getStatus() == AsyncTask.Status.RUNNING) {
                adTask.cancel(true);
            }
            adTask = new AdLoadTask(getActivity());
            adTask.execute();
        }
    }

    //条目点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes adItems directly. Type 1 items come from loadAdList and type 2
        // items from AdLoadTask, and any other type opens nothing.
        if (adItems.get(i).getType() == 1) {
            Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
            intent.putExtra("type", 1);//类型
            intent.putExtra("taskIcon", adItems.get(i).getTaskIcon());
            intent.putExtra("taskId", adItems.get(i).getTaskId());
            intent.putExtra("taskName", adItems.get(i).getTaskName());
            intent.putExtra("taskSize", adItems.get(i).getTaskSize());
            intent.putExtra("taskTip", adItems.get(i).getTaskTip());
            intent.putExtra("taskDes", adItems.get(i).getTaskDes());
            intent.putExtra("pack_name", adItems.get(i).getPackName());
            intent.putExtra("taskPoint", adItems.get(i).getTaskPoint());
            // taskPoint1 carries the first step's points and taskPoint2 the total computed by the
            // loader.
            intent.putExtra("taskPoint1", adItems.get(i).getFirstPoint());
            intent.putExtra("taskPoint2", adItems.get(i).getTotalPoint());
            // Only the first two thumbnails are passed on, as thumbnail1 and thumbnail2; a third
            // or later one is ignored.
            if (adItems.get(i).getThumbnails().size() > 0) {
                for (int j = 0; j < adItems.get(i).getThumbnails().size(); j++) {
                    if (j == 0) {
                        intent.putExtra("thumbnail1", adItems.get(i).getThumbnails().get(j));
                    }
                    if (j == 1) {
                        intent.putExtra("thumbnail2", adItems.get(i).getThumbnails().get(j));
                    }
                }
            }
            startActivity(intent);
        } else if (adItems.get(i).getType() == 2) {
            Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("taskIcon", adItems.get(i).getTaskIcon());

            // AppConnect items carry their icon as a Bitmap rather than an address, so it is
            // encoded as PNG bytes under "IconBit"; PNG is lossless, so the quality argument has
            // no effect.
            Bitmap bmp = adItems.get(i).getIconBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray(); //将位图转换为字节数据
            intent.putExtra("IconBit", bytes);

            intent.putExtra("taskId", adItems.get(i).getTaskId());
            intent.putExtra("taskName", adItems.get(i).getTaskName());
            intent.putExtra("taskSize", adItems.get(i).getTaskSize());
            intent.putExtra("taskTip", adItems.get(i).getTaskTip());
            intent.putExtra("taskDes", adItems.get(i).getTaskDes());
            intent.putExtra("pack_name", adItems.get(i).getPackName());
            intent.putExtra("taskPoint", adItems.get(i).getTaskPoint());
            intent.putExtra("taskPoint1", adItems.get(i).getFirstPoint());
            intent.putExtra("taskPoint2", adItems.get(i).getTotalPoint());
            if (adItems.get(i).getThumbnails().size() > 0) {
                for (int j = 0; j < adItems.get(i).getThumbnails().size(); j++) {
                    if (j == 0) {
                        intent.putExtra("thumbnail1", adItems.get(i).getThumbnails().get(j));
                    }
                    if (j == 1) {
                        intent.putExtra("thumbnail2", adItems.get(i).getThumbnails().get(j));
                    }
                }
            }
            startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        //友盟结束
        com.umeng.a.c.b();
        //关闭AppConnect
        AppConnect.getInstance(getActivity()).close();
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    //页面恢复时刷新积分显示
    @Override
    public void onResume() {
        super.onResume();
        // The stored points are divided by 100 for display, so a stored 1234 animates up to 12.34
        // over 1200 ms.
        float currentUserPoints = ShowApplication.getUserPoint() / 100f;
        pointsText.setNumber(currentUserPoints);
        pointsText.setDuration(1200);
        pointsText.start();
        // Starts the AppConnect load only when no load is running and none has succeeded.
        if (!loading) {
            loadDiyAds();
        }
    }

    //重新显示时刷新积分显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a FragmentTransaction shows or hides this fragment, which does not call
        // onResume; it refreshes the points but does not reload ads.
        if (!hidden) {
            float currentUserPoints = ShowApplication.getUserPoint() / 100f;
            pointsText.setNumber(currentUserPoints);
            pointsText.setDuration(1200);
            pointsText.start();
        }
    }


    //广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the package name from "pname" and the kind from "type", which defaults to 0,
            // so only type-1 broadcasts with a non-empty package change the list.
            if (intent.getAction().equals("com.tou")) {
                String pack_name = intent.getStringExtra("pname");
                int type = intent.getIntExtra("type", 0);
                if (type == 1 && !TextUtils.isEmpty(pack_name)) {
                    if (adItems != null && adItems.size() > 0) {
                        for (int j = 0; j < adItems.size(); j++) {
                            if (!TextUtils.isEmpty(adItems.get(j).getPackName())) {
                                if (adItems.get(j).getPackName().equals(pack_name)) {
                                    //移除已安装广告
                                    adItems.remove(j--);
                                    //刷新
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    ///////////////////////////////自定义积分墙 start//////////////////////////////////////////////////

    private class AdLoadTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Context used for SDKUtils, AppConnect and the offline toast.
         */
        Context context;
        List<AdInfo> adInfos;

        AdLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.i("ContentValues", "doInBackground");
            try {
                loading = true;
                int i = 0;
                while (true) {
                    //循环获取，失败时每秒重试一次
                    Log.i("i", i + "");
                    if (i > 10) {
                        // loading goes back to false when all retries have run out, there is no
                        // connection or the task fails, so onResume starts a new load.
                        loading = false;
                        return null;
                    }
                    SDKUtils mSDKUtils = new SDKUtils(context);
                    // With no connection it stops at once, resets loading and posts a toast,
                    // without retrying.
                    if (mSDKUtils.isConnect() == false) {
                        loading = false;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "数据获取失败,请检查网络重新加载", Toast.LENGTH_LONG).show();
                            }
                        });
                        return null;
                    }
                    // A null or empty list counts as a miss and leads to another attempt after the
                    // sleep.
                    adInfos = AppConnect.getInstance(context).getAdInfoList();
                    if (adInfos != null && !adInfos.isEmpty()) {
                        if (adInfos.size() > 0) {
                            List<ShareInfo> dataList = new LinkedList<>();
                            for (int k = 0; k < adInfos.size(); k++) {
                                AdInfo adInfo = adInfos.get(k);
                                ShareInfo shareInfo = new ShareInfo();
                                shareInfo.setType(2);
                                //修改adInfo信息为通用信息
                                shareInfo.setIconBitmap(adInfo.getAdIcon());
                                shareInfo.setAdId(adInfo.getAdId());
                                shareInfo.setPackName(adInfo.getAdPackage());
                                shareInfo.setNumber(adInfo.getAdPoints() + "");
                                shareInfo.setFirstPoint(adInfo.getAdPoints());
                                // The total is twice the ad's points, so 50 points give firstPoint
                                // 50, totalPoint 100 and number "50".
                                shareInfo.setTotalPoint(adInfo.getAdPoints() + adInfo.getAdPoints());
                                shareInfo.setSetupTips(adInfo.getAdText());
                                shareInfo.setName(adInfo.getAdName());
                                shareInfo.setDescription(adInfo.getDescription());
                                shareInfo.setSize(adInfo.getFilesize());

                                // When the ad has no image addresses, setThumbnails is not called
                                // for that item.
                                if (adInfo.getImageUrls().length > 0) {
                                    List<String> icons = new LinkedList<>();
                                    for (int j = 0; j < adInfo.getImageUrls().length; j++) {
                                        icons.add(adInfo.getImageUrls()[j].toString());
                                    }
                                    shareInfo.setThumbnails(icons);
                                }
                                dataList.add(shareInfo);
                                Log.i("task1", dataList.size() + "");
                            }
                            // These items are appended after anything already in adItems, so
                            // they land behind the list from loadAdList. The list backs the
                            // adapter, so it only changes on the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adItems.addAll(dataList);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            // loading stays true after a successful load, so later onResume calls
                            // do not fetch again.
                            loading = true;
                        }
                        //刷新
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                        return null;
                    }
                    i++;
                    try {
                        // An interrupt during the sleep, as sent by cancel(true), is only logged,
                        // so the loop goes on to the next attempt.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.i("ContentValues", "InterruptedException");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Log.i("ContentValues", "InterruptedException");
                e.printStackTrace();
                loading = false;
            }
            return null;
        }
    }

    ///////////////////////////////自定义积分墙 end//////////////////////////////////////////////////

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // "hbTime" holds the date of the last rewarded share. A success on a new date adds 100
            // points, shown as 1.00 after onResume's division by 100, and stores today, while a
            // second success on the same date only shows a toast.
            String today = DateUtils.formatDate(System.currentTimeMillis());
            if ((ShowApplication.loadString("hbTime") != null) && (ShowApplication.loadString("hbTime").equals(today))) {
                Toast.makeText(getActivity(), "分享成功,今天已经分享过了哦", Toast.LENGTH_SHORT).show();
            } else {
                //每天首次分享成功奖励积分
                ShowApplication.addUserPoint(100);
                ShowApplication.storeString("hbTime", today);
                Toast.makeText(getActivity(), " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failed share shows a toast and grants nothing, and a cancelled share does nothing.
            Toast.makeText(getActivity(), " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
