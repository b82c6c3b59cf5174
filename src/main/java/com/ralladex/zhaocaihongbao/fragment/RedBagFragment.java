/*
 * Shows a grid of friend red-bag icons over a square ripple background and runs a one-second
 * countdown for each friend, switching that friend between a waiting bag with a timer and an
 * openable bag. Startup inflates the views, builds the animations, computes up to 15 slot
 * positions, and loads friends with their saved grade and last-upgrade time to work out each
 * countdown. The timer handler then flips bag visibility every second. Tapping an open bag locks
 * all bags and opens a rules screen with a stored or newly drawn reward. A "com.share.succ"
 * broadcast raises that friend's grade and restarts its countdown, and each resume re-enables the
 * bags and may add a friend once enough shares are counted.
 */
package com.ralladex.zhaocaihongbao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.db.ta.sdk.TMAwView;
import com.db.ta.sdk.TmListener;
import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.ShowApplication;
import com.ralladex.zhaocaihongbao.acts.Tip1Activity;
import com.ralladex.zhaocaihongbao.acts.Tip2Activity;
import com.ralladex.zhaocaihongbao.acts.WebView2Activity;
import com.ralladex.zhaocaihongbao.model.InviteRecord;
import com.ralladex.zhaocaihongbao.util.AndroidUtils;
import com.ralladex.zhaocaihongbao.util.FriendManager;
import com.ralladex.zhaocaihongbao.util.RandomUtils;
import com.ralladex.zhaocaihongbao.views.CircleImageView;
import com.ralladex.zhaocaihongbao.views.RippleBackground;

import java.util.LinkedList;
import java.util.List;

public class RedBagFragment extends Fragment implements View.OnClickListener {

    LinearLayout backLayout;

    TextView centerTitle;

    TextView rightTitle;

    TextView mimiText;
    /**
     * Three stacked layers hold the open bags, the waiting bags and the invite bags. An open bag
     * and a waiting bag for the same friend both use the friend's list index as their view id,
     * which is how the timer pairs them.
     */
    FrameLayout activeBagLayout;
    FrameLayout waitBagLayout;
    FrameLayout inviteBagLayout;

    private ImageView mimiImage;

    private TMAwView adView;
    private ScaleAnimation floatAnimation;

    private ScaleAnimation pulseAnimation;
    private RippleBackground rippleBackground;
    private ImageView bannerImage;
    private ImageView jokeImage;

    /**
     * Pixel left/top margins for the bag slots, indexed by slot. computeBagPositions fills indexes
     * 0 to 14, and this must happen before loadFriends reads them.
     */
    private List<Integer> xPositions = new LinkedList<>();

    private List<Integer> yPositions = new LinkedList<>();

    /**
     * Milliseconds left for each friend, at the same index as in friends. A value under 1000 means
     * that friend's bag is shown as openable.
     */
    private List<Long> countdownTimes = new LinkedList<>();



    /**
     * Friends in the order the FriendManager list returns them. A friend's index is also the
     * prefix of its saved keys ("_grade", "_uptime", "_hbnum") and the id of its bag views.
     */
    public List<InviteRecord> friends = new LinkedList<>();

    /**
     * Countdown length in milliseconds for each grade, indexed by grade. Entry 0 is 0, so a friend
     * at grade 0 is openable at once. loadFriends adds longer entries only when there are more
     * friends.
     */
    private List<Integer> gradeDurations =  new LinkedList<>();


    /**
     * Each message 520 is one tick. Friends whose time is nearly used up get their open bag shown.
     * Every other friend has its waiting bag shown, its remaining time cut by 1000 ms and its
     * timer text updated. The handler then posts the next tick.
     */
    private Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==520){
                // An empty countdown list ends the loop, because the next tick is only posted
                // inside this check.
                if(countdownTimes.size()>0){
                    for(int i=0;i<countdownTimes.size();i++){
                        // Under one second counts as finished. The open bag replaces the waiting
                        // bag, and its countdown is no longer reduced, so it stays open until
                        // upgradeGrade sets a new time.
                        if(countdownTimes.get(i)<1000){
                            for(int k=0;k<waitBagLayout.getChildCount();k++){
                                if(i==waitBagLayout.getChildAt(k).getId()){
                                    waitBagLayout.getChildAt(k).setVisibility(View.GONE);
                                }
                            }
                            for(int k=0;k<activeBagLayout.getChildCount();k++){
                                if(i==activeBagLayout.getChildAt(k).getId()){
                                    View view = activeBagLayout.getChildAt(k);
                                    view.setVisibility(View.VISIBLE);
                                    // Starting the floating animation only when none is attached
                                    // stops it from restarting from the beginning on every tick.
                                    if(view.getAnimation()==null){
                                        view.startAnimation(floatAnimation);
                                    }
                                }
                            }
                        }else{
                            for(int k=0;k<waitBagLayout.getChildCount();k++){
                                if(i==waitBagLayout.getChildAt(k).getId()){
                                    waitBagLayout.getChildAt(k).setVisibility(View.VISIBLE);
                                }
                            }
                            // A running countdown hides the open bag and clears its animation, so
                            // the next finish check starts it again.
                            for(int k=0;k<activeBagLayout.getChildCount();k++){
                                if(i==activeBagLayout.getChildAt(k).getId()){
                                    View view = activeBagLayout.getChildAt(k);
                                    if(view.getAnimation()!=null){
                                        view.clearAnimation();
                                    }
                                    view.setVisibility(View.GONE);
                                }
                            }
                            // The value read before subtracting 1000 is the one shown, so the
                            // first tick shows the full remaining time.
                            long countdownTimeLong = countdownTimes.get(i);
                            countdownTimes.set(i,countdownTimeLong-1000);
                            TextView waitTime = null;
                            for(int k=0;k<waitBagLayout.getChildCount();k++){
                                if(i==waitBagLayout.getChildAt(k).getId()){
                                    waitTime = waitBagLayout.getChildAt(k).findViewById(R.id.waite_time);
                                }
                            }

                            // Hours are not wrapped, so 3,725,000 ms gives hour 1, minute 62 % 60
                            // = 2 and second 3725 % 60 = 5, shown as "01:02:05". One hundred hours
                            // or more shows three hour digits.
                            int minute = (int)(countdownTimeLong/(60 * 1000)) % 60;
                            int hour = (int)(countdownTimeLong/(60 * 60 * 1000));
                            int second = (int)((countdownTimeLong/1000) % 60);
                            String minuteStr = String.valueOf(minute);      //格式化分钟
                            String hourStr = String.valueOf(hour);          //格式化小时
                            String secondStr = String.valueOf(second);      //格式化秒
                            //不足两位时补0，显示为00:00:00格式
                            if(hour < 10)
                                hourStr = "0" + hour;
                            if(minute < 10)
                                minuteStr = "0" + minute;
                            if(second < 10)
                                secondStr = "0" + second;
                            if(waitTime!=null){
                                waitTime.setText(hourStr +":" +minuteStr+ ":"+secondStr);
                            }

                        }
                    }
                    // Posting again one second later keeps the countdown running until onDestroy
                    // removes pending 520 messages.
                    timerHandler.sendEmptyMessageDelayed(520,1000);
                }
            }
        }
    };


    /**
     * Index into the FriendManager link list for the welfare banner. restoreBanner loads it from
     * "bannerId" when splash is on, and showNextBanner advances it and saves it.
     */
    int bannerIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before initViews, because initViews adds bags into the layouts that
        // bindViews looks up.
        View view = inflater.inflate(R.layout.fragment_red_bao, container, false);
        bindViews(view);
        initViews();
        return view;
    }

    /**
     * The order matters. The floating animation must exist before the bags start it, and the slot
     * positions must exist before loadFriends places any bag.
     */
    private void initViews(){
        initAnimations();
        //计算背包坐标
        computeBagPositions();
        loadFriends();

    }

    private void bindViews(View view){

        backLayout = view.findViewById(R.id.back);
        backLayout.setVisibility(View.GONE);

        centerTitle = view.findViewById(R.id.tv_center);
        rightTitle = view.findViewById(R.id.tv_right);
        centerTitle.setText("招财红包");
        rightTitle.setText("邀请好友");
        //邀请好友
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Tip1Activity.class);
                startActivity(intent);
            }
        });

        mimiImage = view.findViewById(R.id.img_mimi);
        // Each tap picks the next hint by checking which key phrase the current text contains.
        // Empty text, or any unmatched text such as the last hint or the new-friend message, goes
        // back to the first hint.
        mimiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mimiText.setVisibility(View.VISIBLE);

                if(mimiText.getText().toString().contains("告诉")){
                    mimiText.setText("应用红包，签到红包也是限时发放的哦，小心你的红包被偷走了");
                }else if(mimiText.getText().toString().contains("应用")){
                    mimiText.setText("偷好友红包需要分享成功才能领取哦");
                }else if(mimiText.getText().toString().contains("偷好友")){
                    mimiText.setText("不知道说什么了...");
                }else{
                    mimiText.setText("告诉你个秘密：分享成功领取红包，就有机会获得更多好友哦");
                }
            }
        });

        // mimiText is only assigned here, after the listener above is set. That works because the
        // listener reads it only when a tap happens, after bindViews has finished.
        mimiText = view.findViewById(R.id.tv_mimi);
        mimiText.setText("");
        mimiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mimiText.setVisibility(View.GONE);
            }
        });
        jokeImage = view.findViewById(R.id.img_dian2);
        jokeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebView2Activity.class);
                intent.putExtra("name","搞笑段子");
                intent.putExtra("url","http://joke.bianxianmao.com?appKey=YOUR_APP_KEY");
                startActivity(intent);
            }
        });
        bannerImage = view.findViewById(R.id.img_dian1);
        // Each tap opens the link chosen by bannerIndex in the web view and then moves to the next
        // banner. Indexes 0 to 2 open the link at that same position, and an index outside the
        // handled branches does nothing.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("广告点击splahs","splashId:"+bannerIndex);
                if(bannerIndex==0){
                    Intent intent = new Intent(getActivity(), WebView2Activity.class);
                    intent.putExtra("name","福利");
                    intent.putExtra("url", FriendManager.getInstance(getActivity()).getLinkUrls().get(0));
                    startActivity(intent);
                    showNextBanner();
                }else if(bannerIndex==1){
                    Intent intent = new Intent(getActivity(), WebView2Activity.class);
                    intent.putExtra("name","福利");
                    intent.putExtra("url", FriendManager.getInstance(getActivity()).getLinkUrls().get(1));
                    startActivity(intent);
                    showNextBanner();
                }else if(bannerIndex==2){
                    Intent intent = new Intent(getActivity(), WebView2Activity.class);
                    intent.putExtra("name","福利");
                    intent.putExtra("url", FriendManager.getInstance(getActivity()).getLinkUrls().get(2));
                    startActivity(intent);
                    showNextBanner();
                }else if(bannerIndex==3){
                    Intent intent = new Intent(getActivity(), WebView2Activity.class);
                    intent.putExtra("name","福利");
                    intent.putExtra("url", FriendManager.getInstance(getActivity()).getLinkUrls().get(1));
                    startActivity(intent);
                    showNextBanner();
                }
            }
        });

        activeBagLayout = view.findViewById(R.id.framelayout1);
        waitBagLayout = view.findViewById(R.id.framelayout2);
        inviteBagLayout = view.findViewById(R.id.framelayout3);


        //注册好友分享成功广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered on the host activity, so onDestroy must unregister it there.
        intentFilter.addAction("com.share.succ");
        getActivity().registerReceiver(shareReceiver, intentFilter);


        rippleBackground = view.findViewById(R.id.content);
        // The ripple background is made a square as wide as the screen, and computeBagPositions
        // measures its slot positions from the same width.
        FrameLayout.LayoutParams paramsBg = new FrameLayout.LayoutParams(ShowApplication.screenWidth,ShowApplication.screenWidth);
        rippleBackground.setLayoutParams(paramsBg);
        rippleBackground.startRippleAnimation();

        adView = view.findViewById(R.id.TMAw1);
        // When splash is off, the ad is not loaded and the banner keeps its placeholder and index
        // 0.
        if(ShowApplication.splashEnabled){
            loadAdView();
            restoreBanner();
        }
    }

    /**
     * Advances bannerIndex and wraps it to 0 past the last link. For example, with 3 links, index
     * 2 becomes 3, which is more than 2, so it becomes 0. The new index is saved and a random GIF
     * is loaded into the banner.
     */
    private void showNextBanner(){
        bannerIndex++;
        if(bannerIndex>FriendManager.getInstance(getActivity()).getLinkUrls().size()-1){
            bannerIndex=0;
            ShowApplication.storeInt("bannerId",bannerIndex);
        }else{
            ShowApplication.storeInt("bannerId",bannerIndex);
        }
        // SOURCE disk caching keeps the downloaded GIF bytes, and the placeholder shows until the
        // image arrives.
        Glide.with(RedBagFragment.this)
                .load(FriendManager.getInstance(getActivity()).getGifUrls().get(RandomUtils.randomDie()))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.bannermr)
                .into(bannerImage);

    }

    private void restoreBanner(){
        // Takes back the index saved by showNextBanner, so the next click opens the link that
        // follows the last one used.
        bannerIndex = ShowApplication.loadInt("bannerId");
        Glide.with(RedBagFragment.this)
                .load(FriendManager.getInstance(getActivity()).getGifUrls().get(RandomUtils.randomDie()))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.bannermr)
                .into(bannerImage);
    }



    /**
     * The listener only writes each ad event to the log and changes no fragment state.
     */
    private void loadAdView(){
        adView.setAdListener(new TmListener() {
            @Override
            public void onReceiveAd() {
                Log.d("========", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.d("========", "onFailedToReceiveAd");
            }

            @Override
            public void onLoadFailed() {
                Log.d("========", "onLoadFailed");
            }

            @Override
            public void onCloseClick() {
                Log.d("========", "onCloseClick");
            }

            @Override
            public void onAdClick() {
                Log.d("========", "onAdClick");
            }

            @Override
            public void onAdExposure() {
                Log.d("========", "onAdExposure");
            }
        });
        adView.loadAd(3234);
    }

    /**
     * Listens for share-success broadcasts whose int extra "id" names the friend index to upgrade.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.fire")){

            }else if(action.equals("com.share.succ")){
                Log.i("action","com.share.succ");
                // -1 is both the default and the value to ignore, so a broadcast with no id does
                // nothing.
                if(intent.getIntExtra("id",-1)!= -1){
                    upgradeGrade(intent.getIntExtra("id",-1));
                }
            }

        }
    };

    /**
     * Moves a friend to the next grade, saves the grade and the current time as the upgrade time,
     * and sets the countdown to the new grade's length. On the next tick the friend shows a
     * waiting bag again.
     */
    private void upgradeGrade(int selectedId){
        // Ids outside either list are ignored, so a stale or wrong broadcast id cannot throw an
        // index error.
        if(selectedId<0 || selectedId>=friends.size() || selectedId>=countdownTimes.size()){
            return;
        }
        int grade = friends.get(selectedId).getGrade();

        int newGrade = nextGrade(grade);

        friends.get(selectedId).setGrade(newGrade);

        // The saved time is what loadFriends and addNewFriends subtract from to work out the
        // remaining time after a restart.
        ShowApplication.storeInt(selectedId+"_grade",newGrade);

        ShowApplication.storeLong(selectedId+"_uptime",System.currentTimeMillis());

        // For example, going from grade 0 to grade 1 sets 120,000 ms, which shows as 00:02:00 on
        // the next tick.
        countdownTimes.set(selectedId,(long) gradeDurations.get(newGrade).intValue());
    }

    /**
     * Wraps to 1, not 0, once past the last grade. With five durations, grade 4 becomes 1, so
     * grade 0 with its zero wait only ever happens before the first upgrade.
     */
    private int nextGrade(int number){
        int tempNum = number;
        tempNum++;
        if(tempNum>gradeDurations.size()-1){
            tempNum = 1;
        }
        return tempNum;
    }



    /**
     * Builds the duration table, restores each stored friend's grade and remaining time, places
     * bags for at most 14 friends plus invite bags in the slots that follow, and starts the timer.
     * With no stored friends it adds nothing and never starts the timer.
     */
    private void loadFriends(){

        List<InviteRecord> storedFriends = FriendManager.getInstance(getActivity()).getFriends();

        // Five base grades from 0 up to 10 minutes. More than 7 friends adds a 15-minute grade,
        // and more than 11 adds a 30-minute grade.
        gradeDurations.add(0);
        gradeDurations.add(2*60*1000);
        gradeDurations.add(4*60*1000);
        gradeDurations.add(8*60*1000);
        gradeDurations.add(10*60*1000);
        if(storedFriends.size()>7){
            gradeDurations.add(15*60*1000);
        }
        if(storedFriends.size()>11){
            gradeDurations.add(30*60*1000);
        }


        if(storedFriends.size()>0){
            for(int l=0;l<storedFriends.size();l++){
                InviteRecord friend = storedFriends.get(l);
                // A saved grade beyond this table is reset to 0. For example, grade 6 was valid
                // with 12 friends but is not valid now with 5 durations.
                if(ShowApplication.loadInt(l+"_grade")>=gradeDurations.size()){
                    ShowApplication.storeInt(l+"_grade",0);
                }
                friend.setGrade(ShowApplication.loadInt(l+"_grade"));
                // If more time has passed since the upgrade than the grade's length, the bag is
                // already open (0). Otherwise the remaining time is the length plus the upgrade
                // time minus now. For example, at grade 2 (240,000 ms) with the upgrade 100,000 ms
                // ago, 140,000 ms remain.
                if(System.currentTimeMillis()-ShowApplication.loadLong(l+"_uptime")>gradeDurations.get(ShowApplication.loadInt(l+"_grade"))){
                    countdownTimes.add(l,0L);
                }else{
                    long remaining =  (gradeDurations.get(ShowApplication.loadInt(l+"_grade")))+ShowApplication.loadLong(l+"_uptime")-System.currentTimeMillis();
                    countdownTimes.add(l,remaining);
                }
                friends.add(friend);
            }
            int fnum = friends.size();
            // Only 14 friends get bags. Friends after that still get countdown entries, but the
            // timer finds no view with their id.
            if(friends.size()>14){
                fnum = 14;
            }

            for(int k=0;k<fnum;k++){
                addActiveBag(friends.get(k).getInviteNickname(),friends.get(k).getInviteHeadimg(), k, xPositions.get(k), yPositions.get(k), 0, 0);
                addWaitBag(friends.get(k).getInviteNickname(),friends.get(k).getInviteHeadimg(),k, xPositions.get(k), yPositions.get(k), 0, 0);
            }

            // Under 13 friends, two invite bags fill the next two slots. At exactly 13, one fills
            // slot 13. At 14, none are added.
            if(fnum<13){
                addInviteBag(fnum, xPositions.get(fnum), yPositions.get(fnum), 0, 0);
                addInviteBag(fnum+1, xPositions.get(fnum+1), yPositions.get(fnum+1), 0, 0);
            }else if(fnum==13){
                addInviteBag(fnum, xPositions.get(fnum), yPositions.get(fnum), 0, 0);
            }


            // A zero delay runs the first tick right away, so the bags show their correct state at
            // once instead of one second later.
            timerHandler.sendEmptyMessageDelayed(520,0);
        }
    }


    /**
     * Picks up friends the FriendManager list gained since the last load, restoring them the same
     * way as loadFriends. Bags are drawn only while there is room within 14, and the new names are
     * announced in the hint bubble.
     */
    private void addNewFriends(){
        List<InviteRecord> storedFriends = FriendManager.getInstance(getActivity()).getFriends();


        // Does nothing unless the stored list is longer, so repeated resumes without a new friend
        // change nothing.
        if(storedFriends.size()>friends.size()){
            int oldsize = friends.size();
            for(int l=friends.size();l<storedFriends.size();l++){
                InviteRecord friend = storedFriends.get(l);
                if(ShowApplication.loadInt(l+"_grade")>=gradeDurations.size()){
                    ShowApplication.storeInt(l+"_grade",0);
                }
                friend.setGrade(ShowApplication.loadInt(l+"_grade"));
                if(System.currentTimeMillis()-ShowApplication.loadLong(l+"_uptime")>gradeDurations.get(ShowApplication.loadInt(l+"_grade"))){
                    countdownTimes.add(l,0L);
                }else{
                    long remaining =  (gradeDurations.get(ShowApplication.loadInt(l+"_grade")))+ShowApplication.loadLong(l+"_uptime")-System.currentTimeMillis();
                    countdownTimes.add(l,remaining);
                }
                friends.add(friend);
            }
            int fnum = friends.size();
            if(friends.size()>14){
                fnum = 14;
            }

            String message = "恭喜你，成功吸引了";
            // Starts at the old size so only the new friends are drawn and named. Each name is
            // wrapped as "-name-" in the message.
            for(int k=oldsize;k<fnum;k++){
                message = message + "-"+friends.get(k).getInviteNickname()+"-";
                addActiveBag(friends.get(k).getInviteNickname(),friends.get(k).getInviteHeadimg(), k, xPositions.get(k), yPositions.get(k), 0, 0);
                addWaitBag(friends.get(k).getInviteNickname(),friends.get(k).getInviteHeadimg(),k, xPositions.get(k), yPositions.get(k), 0, 0);
            }


            message = message + "的注意,你们已经成为好友";


            mimiText.setVisibility(View.VISIBLE);
            mimiText.setText(message);

            // Once a friend has been added, the whole invite layer is hidden instead of moving its
            // bags.
            if(inviteBagLayout.getChildCount()>0){
                inviteBagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加可操作背包
     */
    private void addActiveBag(String name,String headUrl, int tag, int marginLeft, int marginTop, int marginRight, int marginBottom) {

        View inflateView = LayoutInflater.from(getActivity()).inflate(R.layout.friend_redbag1, null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        inflateView.setLayoutParams(layoutParams);

        CircleImageView imgView = inflateView.findViewById(R.id.cimg_cando);
        Glide.with(RedBagFragment.this)
                .load(headUrl)
                .placeholder(R.mipmap.ic_launcher)
                .into(imgView);

        TextView nameText = inflateView.findViewById(R.id.name_cando);
        nameText.setText(name);

        // Tag 888 is what onClick checks to treat this view as an openable bag. The id is the
        // friend index the timer and the reward keys use.
        inflateView.setTag(888);
        inflateView.setId(tag);
        // Starts hidden, and the first timer tick shows it if the countdown is already under a
        // second.
        inflateView.setVisibility(View.GONE);
        inflateView.setOnClickListener(this);
        inflateView.startAnimation(floatAnimation);
        ImageView imageView = inflateView.findViewById(R.id.sun);

        ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.8f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        RotateAnimation rotateAnim = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim.setDuration(2000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatMode(Animation.REVERSE);

        // false lets each animation keep its own interpolator. Their durations differ (500, 1500
        // and 2000 ms) and they all reverse forever, so the glow never repeats in step.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alphaAnimation);
        set.addAnimation(animation);
        set.addAnimation(rotateAnim);

        imageView.startAnimation(set);

        inflateView.setOnClickListener(this);

        activeBagLayout.addView(inflateView);

    }

    /**
     * 添加等待状态背包
     */
    private void addWaitBag(String name,String headUrl,int tag, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        View inflateView = LayoutInflater.from(getActivity()).inflate(R.layout.friend_redbag2,null);
        FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        inflateView.setLayoutParams(params);

        CircleImageView imgView = inflateView.findViewById(R.id.cimg_waite);
        Glide.with(RedBagFragment.this)
                .load(headUrl)
                .placeholder(R.mipmap.ic_launcher)
                .into(imgView);

        TextView nameText = inflateView.findViewById(R.id.name_waite);
        nameText.setText(name);

        // The tag is the friend index rather than 888 or 999, and the view has no click listener,
        // so a waiting bag cannot be tapped.
        inflateView.setTag(tag);
        inflateView.setId(tag);
        inflateView.setVisibility(View.GONE);
        waitBagLayout.addView(inflateView);
    }

    /**
     * 添加邀请背包
     */
    private void addInviteBag(int tag, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        View inflateView = LayoutInflater.from(getActivity()).inflate(R.layout.friend_redbag3,null);
        FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        inflateView.setLayoutParams(params);

        // Tag 999 makes onClick open the invite screen. Unlike the friend bags, this view starts
        // visible.
        inflateView.setTag(999);
        inflateView.setId(tag);
        inflateView.startAnimation(floatAnimation);
        inflateView.setOnClickListener(this);
        inviteBagLayout.addView(inflateView);

    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // A single shared animation that shrinks views to 90% around their centre over one second
        // and back, forever. Every bag that floats uses this same object.
        floatAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        floatAnimation.setDuration(1000);
        floatAnimation.setRepeatCount(Animation.INFINITE);
        floatAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        floatAnimation.setRepeatMode(Animation.REVERSE);

        pulseAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(800);
        pulseAnimation.setRepeatCount(1);
        pulseAnimation.setInterpolator(new DecelerateInterpolator());
        pulseAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * 计算不同布局坐标
     */
    private void computeBagPositions() {
        //子View的高宽
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.friend_redbag1,null);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the bag's natural size without attaching it, and
        // every slot is then placed from that size.
        view.measure(w, h);
        int viewHeight = view.getMeasuredHeight();
        int viewWidth = view.getMeasuredWidth();
        //父布局宽度，取不到时默认540
        int parentWidth = ShowApplication.screenWidth;
        // 540 is used when the screen width has not been set, so the positions do not all fall at
        // zero.
        if(parentWidth==0){
            parentWidth = 540;
        }

        // Slots are offsets from the centre of the square. For example, with width 1080, a 200×240
        // bag and dpToPx(…,6) returning 18, slot 0 is at x = 540 - 100 = 440 and y = 540 + 18 =
        // 558, just below the centre. Slot 2 has the same x and sits above the centre.
        xPositions.add(0, parentWidth / 2 - viewWidth / 2);
        yPositions.add(0, parentWidth / 2 + AndroidUtils.dpToPx(getActivity(),6));


        xPositions.add(1, (parentWidth / 2 - (viewWidth / 2) * 3 - AndroidUtils.dpToPx(getActivity(),3)));
        yPositions.add(1, parentWidth / 2 -  viewHeight / 2);

        xPositions.add(2, parentWidth / 2 - viewWidth / 2);
        yPositions.add(2, parentWidth / 2 - viewHeight - AndroidUtils.dpToPx(getActivity(),6));

        xPositions.add(3, parentWidth / 2 + viewWidth / 2 +AndroidUtils.dpToPx(getActivity(),3));
        yPositions.add(3, parentWidth / 2 - viewHeight / 2);


        xPositions.add(4, parentWidth / 2 + viewWidth / 2 + AndroidUtils.dpToPx(getActivity(),3));
        yPositions.add(4, parentWidth / 2 + AndroidUtils.dpToPx(getActivity(),12) + viewHeight / 2);

        xPositions.add(5, parentWidth / 2 - viewWidth / 2);
        yPositions.add(5, parentWidth / 2 + AndroidUtils.dpToPx(getActivity(),12) + viewHeight);

        xPositions.add(6, parentWidth / 2 - (viewWidth / 2) * 3 - AndroidUtils.dpToPx(getActivity(),3));
        yPositions.add(6, parentWidth / 2 + AndroidUtils.dpToPx(getActivity(),12) + viewHeight / 2);

        xPositions.add(7, parentWidth / 2 - (viewWidth / 2) *5 - AndroidUtils.dpToPx(getActivity(),6));
        yPositions.add(7, parentWidth / 2 + AndroidUtils.dpToPx(getActivity(),6));

        xPositions.add(8, parentWidth / 2 - (viewWidth / 2) *5 - AndroidUtils.dpToPx(getActivity(),6));
        yPositions.add(8, parentWidth / 2 - viewHeight - AndroidUtils.dpToPx(getActivity(),6));

        xPositions.add(9, parentWidth / 2 - (viewWidth / 2) * 3 - AndroidUtils.dpToPx(getActivity(),3));
        yPositions.add(9, parentWidth / 2 - (viewHeight / 2) * 3 - AndroidUtils.dpToPx(getActivity(),6));

        xPositions.add(10, parentWidth / 2 - viewWidth / 2);
        yPositions.add(10, parentWidth / 2 - (viewHeight / 2) * 4 - AndroidUtils.dpToPx(getActivity(),12));

        xPositions.add(11, parentWidth / 2 + viewWidth / 2 +AndroidUtils.dpToPx(getActivity(),3));
        yPositions.add(11, parentWidth / 2 - (viewHeight / 2) * 3 - AndroidUtils.dpToPx(getActivity(),6));

        xPositions.add(12, parentWidth / 2 + (viewWidth / 2) * 3 + AndroidUtils.dpToPx(getActivity(),6));
        yPositions.add(12, parentWidth / 2 - viewHeight - AndroidUtils.dpToPx(getActivity(),6));

        xPositions.add(13, parentWidth / 2 + (viewWidth / 2) * 3 + AndroidUtils.dpToPx(getActivity(),6));
        yPositions.add(13, parentWidth / 2 + AndroidUtils.dpToPx(getActivity(),6));

        xPositions.add(14,  parentWidth / 5 * 2 +AndroidUtils.dpToPx(getActivity(),18) );
        yPositions.add(14,  parentWidth / 4 * 3 +AndroidUtils.dpToPx(getActivity(),18) );
    }


    @Override
    public void onClick(View v) {
        // Only tagged views are handled. 888 opens a friend's bag and 999 opens the invite screen,
        // and any other tag is ignored.
        if(v.getTag()!=null){
            if((int)v.getTag() == 888){
                // selectedId stays set until onResume, and all bags are made unclickable, so a
                // quick second tap cannot open a second rules screen.
                if(selectedId==-1){
                    disableBagClicks();
                    selectedId = v.getId();
                    //打开规则界面
                    Intent intent = new Intent(getActivity(), Tip2Activity.class);
                    intent.putExtra("id",selectedId);
                    // The reward is drawn once for each friend index and saved, so opening the
                    // same bag again shows the same amount. A saved 0 counts as not drawn yet.
                    if(ShowApplication.loadInt(selectedId+"_hbnum")!=0){
                        intent.putExtra("hbnum",ShowApplication.loadInt(selectedId+"_hbnum"));
                    }else{
                        int money =  RandomUtils.randomPointsReward(getActivity());
                        ShowApplication.storeInt(selectedId+"_hbnum",money);
                        intent.putExtra("hbnum",money);
                    }
                    startActivity(intent);
                }
            }else if((int)v.getTag() == 999){
                startActivity(new Intent(getActivity(),Tip1Activity.class));
            }
        }
    }
    /**
     * Affects only the open-bag layer. Invite bags stay clickable.
     */
    private void disableBagClicks(){
        if(activeBagLayout.getChildCount()>0){
            for(int i=0;i<activeBagLayout.getChildCount();i++){
                activeBagLayout.getChildAt(i).setClickable(false);
            }
        }
    }

    private void enableBagClicks(){
        if(activeBagLayout.getChildCount()>0){
            for(int i=0;i<activeBagLayout.getChildCount();i++){
                activeBagLayout.getChildAt(i).setClickable(true);
            }
        }
    }

    /**
     * -1 means no bag is being opened. onClick sets it to a friend index, and onResume clears it.
     */
    private int selectedId = -1;
    @Override
    public void onResume() {
        super.onResume();
        // Returning from the rules screen clears the selection and makes every bag clickable
        // again.
        if(selectedId!=-1){
            selectedId = -1;
        }
        enableBagClicks();
        checkShareCount();

    }

    /**
     * Adds one friend once the share counter passes a limit that rises with the friend count. The
     * limits are more than 2 shares under 4 friends, then 7, 15, 45 and 79, and more than 99 at
     * exactly 13. For example, 5 friends with a count of 8 qualify, because 8 > 7. The counter is
     * then reset to 0 and the new friend is drawn. With 14 or more friends, nothing is added.
     */
    private void checkShareCount(){
        if(friends.size()<4){
            if(ShowApplication.loadInt("sharecount")>2){
                FriendManager.getInstance(getActivity()).addFriendAndNotify();
                ShowApplication.storeInt("sharecount",0);
                addNewFriends();
            }
        }else if(friends.size()<7 && friends.size()>3){
            if(ShowApplication.loadInt("sharecount")>7){
                FriendManager.getInstance(getActivity()).addFriendAndNotify();
                ShowApplication.storeInt("sharecount",0);
                addNewFriends();
            }
        }else if(friends.size()<9 && friends.size()>6){
            if(ShowApplication.loadInt("sharecount")>15){
                FriendManager.getInstance(getActivity()).addFriendAndNotify();
                ShowApplication.storeInt("sharecount",0);
                addNewFriends();
            }
        }else if(friends.size()<11 && friends.size()>8){
            if(ShowApplication.loadInt("sharecount")>45){
                FriendManager.getInstance(getActivity()).addFriendAndNotify();
                ShowApplication.storeInt("sharecount",0);
                addNewFriends();
            }
        }else if(friends.size()<13 && friends.size()>10){
            if(ShowApplication.loadInt("sharecount")>79){
                FriendManager.getInstance(getActivity()).addFriendAndNotify();
                ShowApplication.storeInt("sharecount",0);
                addNewFriends();
            }
        }else if(friends.size()>12 && friends.size()<14){
            if(ShowApplication.loadInt("sharecount")>99){
                FriendManager.getInstance(getActivity()).addFriendAndNotify();
                ShowApplication.storeInt("sharecount",0);
                addNewFriends();
            }
        }
    }

    @Override
    public void onDestroy() {
        //注销好友分享成功广播
        getActivity().unregisterReceiver(shareReceiver);
        // Removing pending tick messages stops the one-second loop, which would otherwise keep
        // posting itself after the fragment is gone.
        timerHandler.removeMessages(520);
        super.onDestroy();
    }
}
