/*
 * Shows one reward task described by the launching intent's extras, lets the user download it,
 * then credits the reward and closes. The int extra "type" picks the path: type 1 downloads
 * through DevInit, with progress arriving as broadcasts and the reward reported to a callback.
 * Type 2 downloads through AppConnect, with progress reported to appListener and the reward
 * detected by polling the points balance in onResume. Background callbacks reach the views through
 * handler, where message 101 carries download progress and 111 signals a finished task. Both
 * reward paths bump the stored "taskcount", add points through ShowApplication, post a
 * notification, broadcast "com.tou" and finish.
 */
package com.ralladex.zhaocaihongbao.acts;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AppConnect;
import cn.waps.AppListener;
import cn.waps.UpdatePointsListener;

import com.bumptech.glide.Glide;
import com.dlnetwork.AdType;
import com.dlnetwork.DevInit;
import com.dlnetwork.OnAddPointsListener;
import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.ShowApplication;
import com.ralladex.zhaocaihongbao.util.CommonUtils;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;
import com.ralladex.zhaocaihongbao.views.roundcornerprogressbar.RoundCornerProgressBar;

import java.io.File;

public class TaskDetailActivity extends FragmentActivity implements View.OnClickListener {
    LinearLayout backLayout;
    TextView centerTitle, rightText;
    ImageView icon, thumbnail1, thumbnail2;
    TextView taskNameText, taskSize, taskPoint, tipTv, taskPoint1, taskPoint2, taskPoint3;
    RoundCornerProgressBar progressBar;

    /**
     * -1 means no balance reading has arrived yet; the poll started in onResume keeps the last
     * balance here so that a later change can be spotted, and the value survives across resumes of
     * the same instance.
     */
    private int previousPoints = -1;
    /**
     * Stays -1 unless the intent carries a non-empty "taskPoint" string, and it is the amount that
     * message 111 credits.
     */
    private int taskPoints = -1;//任务奖励红包数
    private String packName, taskId, taskName, placeholderText;

    private int taskType;
    private boolean installed = false;
    private Context appContext;
    /**
     * Created on the main thread, so its messages are handled there; the receiver and the polling
     * thread post here rather than touching views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Values up to 100 are shown as they are and anything above is treated as
                // completion: arg1 42 gives "下载中42%", while 101 fills the bar, labels it "安装" and
                // stops listening.
                case 101:
                    int count = msg.arg1;
                    if (count < 101) {
                        progressBar.setProgress(count);
                        progressBar.setProgressText("下载中" + count + "%");

                    } else {
                        progressBar.setProgress(100);
                        unregisterReceiver(downloadReceiver);
                        // Nulling the field makes onDestroy skip its own unregister, since
                        // unregistering the same receiver twice throws IllegalArgumentException.
                        downloadReceiver = null;
                        progressBar.setProgressText("安装");
                    }
                    break;
                case 111:
                    // The amount credited is taskPoints from the intent, not the balance
                    // difference carried in arg1.
                    ShowApplication.storeInt("taskcount", ShowApplication.loadInt("taskcount") + 1);
                    //通知
                    showNotification();
                    //积分
                    ShowApplication.addUserPoint(taskPoints);
                    Toast.makeText(TaskDetailActivity.this, "已成功获得" + taskName
                            + "的" + MoneyFormatUtils.formatCents(taskPoints) + "元红包", Toast.LENGTH_SHORT).show();
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.tou");
                    mIntent.putExtra("type", 1);
                    mIntent.putExtra("pname", packName);
                    // Same "com.tou" broadcast, with type 1 and the package name, as the type 1
                    // success path in onClick.
                    sendBroadcast(mIntent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);

        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle = findViewById(R.id.tv_center);
        rightText = findViewById(R.id.tv_right);
        icon = findViewById(R.id.img_icon);
        thumbnail1 = findViewById(R.id.img1);
        thumbnail2 = findViewById(R.id.img2);
        taskNameText = findViewById(R.id.tv_name);
        taskSize = findViewById(R.id.tv_size);
        taskPoint = findViewById(R.id.tv_point);
        taskPoint1 = findViewById(R.id.tv_point1);
        taskPoint2 = findViewById(R.id.tv_point2);
        taskPoint3 = findViewById(R.id.tv_point3);
        tipTv = findViewById(R.id.tv_tip);
        progressBar = findViewById(R.id.progresss_down);
        progressBar.setOnClickListener(this);

        // This activity is the context handed to AppConnect and DevInit.
        appContext = this;
        centerTitle.setText("应用红包");
        rightText.setVisibility(View.GONE);
        progressBar.setProgressText("下载应用");

        Intent intent = getIntent();
        if (intent != null) {
            packName = intent.getStringExtra("pack_name");
            taskType = intent.getIntExtra("type", 0);
            if (!TextUtils.isEmpty(intent.getStringExtra("taskId"))) {
                taskId = intent.getStringExtra("taskId");
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("taskName"))) {
                taskName = intent.getStringExtra("taskName");
                taskNameText.setText(taskName);
            }
            // Type 2 expects the icon as raw bytes in "IconBit", while type 1 loads an icon URL
            // with Glide; only type 1 registers the progress receiver, which is why onDestroy
            // checks taskType before unregistering it.
            if (taskType == 2) {
                byte[] iconBytes = intent.getByteArrayExtra("IconBit");
                Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                icon.setImageBitmap(bitmap);
            }else if(taskType ==1){
                //注册receive
                IntentFilter filter = new IntentFilter();
                // The action is prefixed with this app's package name, and downloadReceiver checks
                // the same string before acting.
                filter.addAction(getPackageName() + ".action_app_download_progress");
                registerReceiver(downloadReceiver, filter);

                Glide.with(this).load(intent.getStringExtra("taskIcon")).placeholder(R.mipmap.ic_launcher).into(icon);
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("thumbnail1"))) {
                Glide.with(this).load(intent.getStringExtra("thumbnail1")).placeholder(R.mipmap.ic_launcher).into(thumbnail1);
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("thumbnail2"))) {
                Glide.with(this).load(intent.getStringExtra("thumbnail2")).placeholder(R.mipmap.ic_launcher).into(thumbnail2);
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("taskPoint"))) {
                // "taskPoint" is a string and parseInt throws NumberFormatException if it isn't
                // numeric; "taskPoint1" and "taskPoint2" are int extras that default to 0 when
                // absent.
                int point = Integer.parseInt(intent.getStringExtra("taskPoint"));
                taskPoint.setText("+" + MoneyFormatUtils.formatCents(point) + "元");
                taskPoint1.setText("+" + MoneyFormatUtils.formatCents(point) + "元");
                taskPoint2.setText("明天再次使用 +" + MoneyFormatUtils.formatCents(intent.getIntExtra("taskPoint1", 0)) + "元");
                taskPoint3.setText("更多任务 +" + MoneyFormatUtils.formatCents(intent.getIntExtra("taskPoint2", 0)) + "元");
                taskPoints = point;
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("taskSize"))) {
                // Type 1 shows the size text unchanged and type 2 appends "MB"; any other type
                // leaves the view as laid out.
                if (taskType == 1) {
                    taskSize.setText("" + intent.getStringExtra("taskSize"));
                } else if (taskType == 2) {
                    taskSize.setText(intent.getStringExtra("taskSize") + "MB");
                }

            }
            if (!TextUtils.isEmpty(intent.getStringExtra("taskTip"))) {
                tipTv.setText(Html.fromHtml(intent.getStringExtra("taskTip")));
            }

        }
    }

    //显示通知
    private void showNotification() {
        String title = "完成《" + taskName + "》任务";
        String contentInfo = "奖励" + MoneyFormatUtils.formatCents(taskPoints) + "元";// 内容文本信息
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
        // Assigning flags replaces everything the builder set, so the ongoing flag from
        // setOngoing(true) is cleared and only auto-cancel remains; the defaults live in a
        // separate field and still apply.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The id is fixed at 0, so a newer reward notification replaces the previous one.
        nManager.notify(0, notification);
    }

    @Override
    protected void onDestroy() {
        // Clears the download listener that onClick attached for type 2.
        if (taskType == 2 && appListener != null) {
            AppConnect.getInstance(appContext).setFeedbackCloseListener(appListener);
            AppConnect.getInstance(appContext).setDownloadListener(null);
        }
        // Only type 1 registered the receiver, and a null field means the handler already
        // unregistered it.
        if (taskType == 1 && downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("onResume", (downloadReceiver != null) + "");
        // Every resume resets the bar to full and picks its label: "继续领取" when an APK is found or
        // the package is installed, otherwise "下载安装", so progress shown before leaving is
        // overwritten on return.
        if (isApkDownloaded()) {
            progressBar.setProgress(100);
            progressBar.setProgressText("继续领取");
        } else {
            progressBar.setProgress(100);
            progressBar.setProgressText("下载安装");
        }
        installed = CommonUtils.isAppInstalled(TaskDetailActivity.this, packName);
        if (installed)
            progressBar.setProgressText("继续领取");

        // Type 2 only: each resume starts a thread that asks AppConnect for the current balance,
        // which is compared with previousPoints.
        if (taskType == 2) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppConnect.getInstance(appContext).getPoints(new UpdatePointsListener() {
                        @Override
                        public void getUpdatePointsFailed(String message) {
                        }

                        @Override
                        public void getUpdatePoints(String currency, int points) {
                            Log.i("getTotalMoneySuccessed", currency + "i=" + points);
                            // a change after the first reading means the task reward arrived
                            if (previousPoints == -1 || previousPoints == points) {
                                previousPoints = points;
                            } else {
                                // For example, a first reading of 500 only sets the baseline; a
                                // later reading of 700 sends 111 with arg1 200 and makes 700 the
                                // new baseline.
                                Message msg = new Message();
                                msg.what = 111;
                                msg.arg1 = points - previousPoints;
                                handler.sendMessage(msg);
                                previousPoints = points;
                            }
                        }

                    });
                }
            }).start();
        }
    }

    /**
     * Looks in the "download" folder of external storage for "<packName>.apk", then for
     * "<taskName>.apk"; returns false when storage is not mounted.
     */
    private Boolean isApkDownloaded() {
        boolean downloaded = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();// 获取根目录
            File file = new File(sdcardDir.toString() + "/download/"
                    + packName + ".apk");
            if (file.exists()) {
                Log.i("pack_name", ":" + true);
                downloaded = true;
            } else {
                File files = new File(sdcardDir.toString() + "/download/"
                        + taskName + ".apk");
                if (files.exists()) {
                    downloaded = true;
                }
            }
        }
        return downloaded;
    }

    /**
     * Progress listener for type 2 downloads, attached in onClick. The override calls super, then
     * moves the bar only when the reported package equals packName; the "安装" label at 100 is set
     * without that package check.
     */
    private AppListener appListener = new AppListener() {
        @Override
        protected void a(int progress, String name, String packageName) {
            super.a(progress, name, packageName);
            if (packName.equals(packageName)) {
                progressBar.setProgress(progress);
                progressBar.setProgressText("下载中" + progress + "%");
            }
            if (progress == 100) {
                progressBar.setProgressText("安装");
            }
        }
    };

    /**
     * Receives the type 1 progress broadcasts, keeps only those whose action and "pack_name" match
     * this task, and forwards the percentage as message 101 so that handler also applies its
     * completion logic.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(context.getPackageName() + ".action_app_download_progress")) {
                if (intent.getStringExtra("pack_name").equals(packName)) {
                    int progress = intent.getIntExtra("progress", 0);
                    Message msg = new Message();
                    msg.what = 101;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.progresss_down:
                // Type 2 downloads by taskId through AppConnect and attaches appListener for
                // progress; type 1 downloads by taskName through DevInit with AdType.ADLIST and
                // receives the reward through the callback below.
                if (taskType == 2) {
                    AppConnect.getInstance(appContext).downloadAd(TaskDetailActivity.this, taskId);
                    AppConnect.getInstance(appContext).setDownloadListener(appListener);
                } else if (taskType == 1) {
                    DevInit.download(appContext, taskName, AdType.ADLIST, new OnAddPointsListener() {
                        @Override
                        public void addPointsSucceeded(String taskName, String packageName, int point) {
                            //积分到账，提示用户
                            ShowApplication.storeInt("taskcount", ShowApplication.loadInt("taskcount") + 1);
                            //积分
                            ShowApplication.addUserPoint(point);
                            Log.i("addPointsSucceeded", taskName + "++" + packageName + "++" + point);
                            //通知
                            showNotification();
                            Intent mIntent = new Intent();
                            mIntent.setAction("com.tou");
                            mIntent.putExtra("type", 1);
                            mIntent.putExtra("pname", packageName);
                            sendBroadcast(mIntent);
                            Toast.makeText(TaskDetailActivity.this, "已成功获得" + taskName + "的" + MoneyFormatUtils.formatCents(point) + "元红包", Toast.LENGTH_SHORT).show();
                            TaskDetailActivity.this.finish();//关闭

                        }

                        @Override
                        public void addPointsFailed(String message) {
                            // Failure only logs the message and closes the screen; nothing is
                            // credited.
                            Log.i("addPointsFailed", message);
                            TaskDetailActivity.this.finish();//关闭
                        }
                    });
                }
                break;

            default:
                break;
        }

    }
}
