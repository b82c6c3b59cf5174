/*
 * Lists sign-in tasks fetched from DevInit and starts the chosen one, crediting its reward when
 * DevInit reports success. onResume reloads the list every time through loadTaskList, which turns
 * each raw map into a ShareInfo for TaskAdapter and shows the empty tip when nothing came back. A
 * click is honoured only for rows whose date_diff is 0, and the row's task_type picks the AdType
 * passed to DevInit.download together with the shared pointsListener. currentTaskName carries the
 * clicked task's name to the notification that listener posts.
 */
package com.ralladex.zhaocaihongbao.acts;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dlnetwork.AdType;
import com.dlnetwork.DevInit;
import com.dlnetwork.GetAdTaskListListener;
import com.dlnetwork.OnAddPointsListener;
import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.ShowApplication;
import com.ralladex.zhaocaihongbao.adapter.TaskAdapter;
import com.ralladex.zhaocaihongbao.model.ShareInfo;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;
import com.umeng.socialize.utils.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class TaskQdActivity extends Activity {
    LinearLayout backLayout;
    TextView centerTitle, rightText;
    ListView listView;

    TextView tipText;
    /**
     * Set on each accepted click and read by pointsListener; it starts empty, so a reward reported
     * before any click gets an empty name in its notification title.
     */
    private String currentTaskName = "";

    /**
     * One listener is shared by every row. On success the notification is titled with
     * currentTaskName while the toast uses the name from the callback; failures are ignored.
     */
    private OnAddPointsListener pointsListener = new OnAddPointsListener() {

        @Override
        public void addPointsSucceeded(String taskName, String packageName, int point) {
            //任务获得奖励红包数
            ShowApplication.addUserPoint(point);
            showRewardNotification(currentTaskName, point);
            Toast.makeText(TaskQdActivity.this, "已成功领取" + taskName
                    + "的" + MoneyFormatUtils.formatCents(point) + "元红包", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void addPointsFailed(String message) {
        }
    };

    /**
     * Shared with taskAdapter, so loadTaskList changes this list in place and then calls
     * notifyDataSetChanged instead of replacing the reference.
     */
    private List<ShareInfo> taskItems;
    private TaskAdapter taskAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_task_qd);

        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle = findViewById(R.id.tv_center);
        rightText = findViewById(R.id.tv_right);
        tipText = findViewById(R.id.tv_ts);

        centerTitle.setText("签到红包");
        rightText.setVisibility(View.GONE);
        taskItems = new LinkedList<ShareInfo>();
        listView = findViewById(R.id.listview);
        taskAdapter = new TaskAdapter(this, taskItems);
        listView.setAdapter(taskAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // date_diff and task_type are strings read through Integer.valueOf, so a missing
                // or non-numeric value throws NumberFormatException. Only 0 runs the task:
                // date_diff "1" shows the not-runnable toast. task_type 0, 1 and 2 map to
                // ADSIGNTASKLIST, ADTIMETASKLIST and ADINSTALLTASKLIST, and any other number falls
                // back to ADLIST.
                if (Integer.valueOf(taskItems.get(position).getDateDiff()) == 0) {
                    currentTaskName = taskItems.get(position).getTaskName();
                    if (Integer.valueOf(taskItems.get(position).getTaskType()) == 0) {
                        DevInit.download(b.a(), taskItems.get(position).getTaskName(), AdType.ADSIGNTASKLIST, pointsListener);
                    } else if (Integer.valueOf(taskItems.get(position).getTaskType()) == 1) {

                        DevInit.download(b.a(), taskItems.get(position).getTaskName(), AdType.ADTIMETASKLIST, pointsListener);
                    } else if (Integer.valueOf(taskItems.get(position).getTaskType()) == 2) {
                        DevInit.download(b.a(), taskItems.get(position).getTaskName(), AdType.ADINSTALLTASKLIST, pointsListener);
                    } else {
                        DevInit.download(b.a(), taskItems.get(position).getTaskName(), AdType.ADLIST, pointsListener);
                    }
                } else {
                    Toast.makeText(b.a(), "任务不在可执行时间内！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    //显示通知
    private void showRewardNotification(String taskName, int points) {
        String title = "完成《" + taskName + "》任务";
        String contentInfo = "奖励" + MoneyFormatUtils.formatCents(points) + "元";// 内容文本信息
        NotificationManager nManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle(title)
                .setContentText(contentInfo)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = builder.build();
        // Assigning flags drops the ongoing flag the builder set and leaves only auto-cancel; the
        // defaults stay. Id 0 is the same one TaskDetailActivity uses, so whichever reward is
        // posted later replaces the earlier notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        nManager.notify(0, notification);
    }


    private boolean firstLoad = true;
    /**
     * Every non-empty load appends the whole result, so this list grows with each resume; it is
     * read here only for logging.
     */
    private ArrayList<HashMap<String, Object>> loadedTasks = new ArrayList<HashMap<String, Object>>(); //已加载任务

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        loadTaskList();
    }

    private void loadTaskList() {

        DevInit.getTaskAdList(this, new GetAdTaskListListener() {
            @Override
            public void getAdListSucceeded(List adList) {
                Log.i("adList", adList.toString());
                // Cleared before the size check, so an empty result leaves no rows and the tip
                // becomes visible.
                taskItems.clear();

                if (adList.size() > 0) {
                    Log.i("adList", adList.toString());

                    // Logs the entries kept from earlier loads before the new ones are appended.
                    for (HashMap hashMap : loadedTasks) {
                        //输出hashMap
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                            Log.i("map  :", (("key= " + entry.getKey() + " and ") + ("value= " + entry.getValue())));
                        }
                    }

                    loadedTasks.addAll(adList);


                } else {
                    Log.i("adList.size() ", "0");

                }

                if (adList.size() > 0) {
                    for (int i = 0; i < adList.size(); i++) {
                        // Elements that are not maps are skipped. Keys must match exactly, unknown
                        // keys and "thumbnail" are ignored, and values go through String.valueOf,
                        // so a null value becomes "null". For example, {name=X, date_diff=0}
                        // yields a ShareInfo with name "X" and dateDiff "0".
                        if (adList.get(i) instanceof Map) {
                            ShareInfo shareInfo = new ShareInfo();

                            for (Map.Entry entry : (Set<Map.Entry>) ((Map) adList.get(i)).entrySet()) {
                                Object key = entry.getKey();
                                Object value = entry.getValue();
                                if (String.valueOf(key).equals("icon")) {
                                    shareInfo.setIcon(String.valueOf(value));
                                } else if (String.valueOf(key).equals("text")) {
                                    shareInfo.setText(String.valueOf(value));
                                } else if (String.valueOf(key).equals("pack_name")) {
                                    shareInfo.setPackName(String.valueOf(value));
                                } else if (String.valueOf(key).equals("description")) {
                                    shareInfo.setDescription(String.valueOf(value));
                                } else if (String.valueOf(key).equals("name")) {
                                    shareInfo.setName(String.valueOf(value));
                                } else if (String.valueOf(key).equals("task_count")) {
                                    shareInfo.setTaskCount(String.valueOf(value));
                                } else if (String.valueOf(key).equals("number")) {
                                    shareInfo.setNumber(String.valueOf(value));
                                } else if (String.valueOf(key).equals("ver")) {
                                    shareInfo.setVersion(String.valueOf(value));
                                } else if (String.valueOf(key).equals("size")) {
                                    shareInfo.setSize(String.valueOf(value));
                                } else if (String.valueOf(key).equals("tasks")) {
                                    shareInfo.setTasks(String.valueOf(value));
                                } else if (String.valueOf(key).equals("all_down_count")) {
                                    shareInfo.setAllDownCount(String.valueOf(value));
                                } else if (String.valueOf(key).equals("setup_tips")) {
                                    shareInfo.setSetupTips(String.valueOf(value));
                                } else if (String.valueOf(key).equals("thumbnail")) {
                                    // thumbnails are not used here
                                } else if (String.valueOf(key).equals("ad_type")) {
                                    shareInfo.setAdType(String.valueOf(value));
                                } else if (String.valueOf(key).equals("date_diff")) {
                                    shareInfo.setDateDiff(String.valueOf(value));
                                } else if (String.valueOf(key).equals("task_type")) {
                                    shareInfo.setTaskType(String.valueOf(value));
                                } else if (String.valueOf(key).equals("task_id")) {
                                    shareInfo.setTaskId(String.valueOf(value));
                                }
                            }

                            taskItems.add(shareInfo);
                        }
                    }
                }

                Log.i("tasks", taskItems.size() + "");
                taskAdapter.notifyDataSetChanged();
                // The tip is visible exactly when the rebuilt list is empty.
                if (taskItems.size() > 0) {
                    tipText.setVisibility(View.GONE);
                    Log.i("tasks1 GONE", taskItems.size() + "");
                } else {

                    tipText.setVisibility(View.VISIBLE);
                    Log.i("tasks", taskItems.size() + "");
                }

            }

            @Override
            public void getAdListFailed(String message) {
                //没有新的游戏任务可以领取了
                Log.i("error", message + "");
                // A failed load shows the tip but leaves the current rows and the adapter
                // untouched.
                tipText.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Splits the string on "^" into pairs and each pair on "'" into key and value; a pair with no
     * value maps to null. For example, "a'1^b" gives {a=1, b=null}. Empty pieces are skipped by
     * StringTokenizer, and a piece made only of apostrophes throws NoSuchElementException.
     */
    public static Map parseParams(String paramStr) {
        Map hash = new HashMap();
        StringTokenizer tokens = new StringTokenizer(paramStr, "^");
        while (tokens.hasMoreTokens()) {
            StringTokenizer token = new StringTokenizer(tokens.nextToken(), "'");
            hash.put(token.nextToken(), token.hasMoreTokens() ? token.nextToken() : null);
        }
        return hash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
