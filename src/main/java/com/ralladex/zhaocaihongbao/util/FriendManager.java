/*
 * Keeps a persistent set of virtual friends in the private preferences file "friendinfo" and turns
 * them into list records and system notifications. On construction it seeds three keys if they are
 * absent: a JSON array of friend objects that starts with two preset entries, and two JSON arrays
 * of 14 random indices that pick avatars and nicknames from in-memory lists of at least 100
 * entries. getFriends reads the friend objects back as InviteRecord items. addFriendAndNotify
 * appends the next virtual friend, chosen by its position in the stored index arrays, saves it and
 * posts a notification naming it. The preferences and editor are static, so every instance shares
 * them and each construction reassigns them.
 */
package com.ralladex.zhaocaihongbao.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.model.InviteRecord;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟好友管理
 */
public class FriendManager {

    /**
     * Stored by the constructor and used later by addFriendAndNotify to reach the notification
     * service.
     */
    Context context;

    public static FriendManager instance;

    /**
     * Static and reassigned by every constructor call, so all instances read and write the same
     * file through whichever handle was set last.
     */
    public static SharedPreferences prefs;

    public static SharedPreferences.Editor prefsEditor;

    /**
     * Positions in this list are what the values stored under friendsicon point at.
     */
    List<String> avatarUrls = new LinkedList<String>();

    /**
     * Positions in this list are what the values stored under friendsname point at.
     */
    List<String> nicknames = new LinkedList<>();

    List<String> iconUrls = new LinkedList<String>();

    List<String> gifUrls = new LinkedList<String>();

    List<String> linkUrls = new LinkedList<String>();

    List<String> pngUrls = new LinkedList<String>();

    /**
     * Creates the instance on the first call and returns it after that; the context passed on that
     * first call is the one kept, and contexts passed on later calls are ignored.
     */
    public static FriendManager getInstance(Context context) {
        if (instance == null) {
            instance = new FriendManager(context);
        }
        return instance;
    }

    /**
     * Returns the live field rather than a copy, so anything a caller adds or removes changes the
     * list this manager holds.
     */
    public List<String> getLinkUrls(){
        return linkUrls;
    }

    /**
     * Same live-list behaviour as getLinkUrls.
     */
    public List<String> getIconUrls(){
        return iconUrls;
    }

    /**
     * Same live-list behaviour as getLinkUrls.
     */
    public List<String> getGifUrls(){
        return gifUrls;
    }

    /**
     * Order matters here: prefs and prefsEditor must be assigned before the three seed checks,
     * because each init method writes through the static editor. Seeding only runs for a key that
     * is missing or empty, so stored friends and index choices survive restarts. The hardcoded
     * lists below are rebuilt in memory on every construction and are never persisted.
     */
    public FriendManager(Context context ) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences("friendinfo",
                context.MODE_PRIVATE);

        prefsEditor = prefs.edit();

        this.context = context;

        // TextUtils.isEmpty treats a missing key (null) and an empty string alike, so either case
        // reseeds the two preset friends.
        if ( TextUtils.isEmpty(prefs.getString("friendsme", null)) ){
            initMeFriends();
        }

        // Icons and names are seeded by separate randomIndices calls, so the avatar and the
        // nickname at the same position are chosen independently of each other.
        if ( TextUtils.isEmpty(prefs.getString("friendsicon", null)) ){
            initFriendIcons();
        }

        if ( TextUtils.isEmpty(prefs.getString("friendsname", null)) ){
            initFriendNames();
        }


        pngUrls.add("https://yun.tuia.cn/tuia-media/img/p2oilb5odc.png");
        pngUrls.add("https://yun.tuia.cn/tuia-media/img/p2oilb5odc.png");


        // List order is the order of these add calls, repeated entries included, and callers
        // receive it unchanged through getIconUrls.
        iconUrls.add("https://yun.tuia.cn/tuia-media/img/n7sdgdr1el.jpg");
        iconUrls.add("https://yun.tuia.cn/tuia-media/img/n7sdgdr1el.jpg");
        iconUrls.add("https://yun.tuia.cn/tuia-media/img/zogwen8xbd.jpg");
        iconUrls.add("https://yun.tuia.cn/tuia-media/img/a7nba70v9r.jpg");
        iconUrls.add("https://yun.tuia.cn/tuia-media/img/g3f99166vl.jpg");
        iconUrls.add("https://yun.tuia.cn/tuia-media/img/qrtp25dalq.png");
        iconUrls.add("https://yun.tuia.cn/tuia-media/img/2y4tka33n9.jpg");
        iconUrls.add("https://yun.tuia.cn/tuia-media/img/djjbapbx22.jpg");
        iconUrls.add("https://yun.tuia.cn/tuia-media/img/8z2f5rxtyb.jpg");


        gifUrls.add("https://yun.tuia.cn/tuia-media/img/0gknyqod5c.gif");
        gifUrls.add("https://yun.tuia.cn/tuia-media/img/tt4iizcs00.gif");
        gifUrls.add("https://yun.tuia.cn/tuia-media/img/qtaflpx6bg.gif");
        gifUrls.add("https://yun.tuia.cn/tuia-media/img/t4kwgetfia.gif");
        gifUrls.add("https://yun.tuia.cn/tuia-media/img/cuh7csdhjg.gif");
        gifUrls.add("https://yun.tuia.cn/tuia-media/img/vhip9aud5l.gif");
        gifUrls.add("https://yun.tuia.cn/tuia-media/img/fw3s4jfa7z.gif");

        // The first link ends with the value returned by DeviceInfo.getDeviceId as its last query
        // parameter, so it is built per device each time the manager is constructed.
        linkUrls.add("http://m.bianxianmao.com?appKey=YOUR_APP_KEY&appType=app&appEntrance=3&business=money&i=" + DeviceInfo.getDeviceId(context));
        linkUrls.add("https://active.admore.com.cn/play/38dc8e747b7e86dc3a088960ad0c376c");
        linkUrls.add("https://active.admore.com.cn/play/38dc8e747b7e86dc3a088960ad0c376c");

        // randomIndices draws from [0, 100), so this list must keep at least 100 entries.
        // Reordering or removing entries changes which name an index that is already stored
        // resolves to.
        nicknames.add("媛#媛");
        nicknames.add("小辣椒");
        nicknames.add("@繁星");
        nicknames.add("橙池未蓝");
        nicknames.add("鹿萌萌");
        nicknames.add("薄荷糖的夏天");
        nicknames.add("尼古丁");
        nicknames.add("白芷晴");
        nicknames.add("闪电王者");
        nicknames.add("小鱼吐泡泡");
        nicknames.add("小钕人。");
        nicknames.add("温柔小女孩");
        nicknames.add("午夜邂逅");
        nicknames.add("激情后的陌生");
        nicknames.add("相遇?最美");
        nicknames.add("笑叹。红尘");
        nicknames.add("快乐一生");
        nicknames.add("秘密小屋");
        nicknames.add("醉酒～");
        nicknames.add("闪闪发光的电灯泡～");
        nicknames.add("夏知遥");
        nicknames.add("Danae");
        nicknames.add("夏陌丶葬空城");
        nicknames.add("花开又三年");
        nicknames.add("僵小梅");
        nicknames.add("爱你一万年");
        nicknames.add("比卡揪");
        nicknames.add("快乐王子");
        nicknames.add("花落忆流人");
        nicknames.add("花好月圆");
        nicknames.add("锁住幸福");
        nicknames.add("忆兮");
        nicknames.add("柠檬树");
        nicknames.add("倾城之泪");
        nicknames.add("陌小薰");
        nicknames.add("酸柠");
        nicknames.add("曾经而已");
        nicknames.add("许安");
        nicknames.add("Destiny『轩少』");
        nicknames.add("kimo7");
        nicknames.add("芦苇微微");
        nicknames.add("你来娶我进喜堂");
        nicknames.add("程默");
        nicknames.add("菲菲妈妈");
        nicknames.add("陌默思");
        nicknames.add("北葵向暖");
        nicknames.add("@金玉＆滿堂@");
        nicknames.add("双双");
        nicknames.add("略懂一二");
        nicknames.add("用心扯淡");
        nicknames.add("静");
        nicknames.add("甜味拾荒者");
        nicknames.add("颜如玉");
        nicknames.add("福多多");
        nicknames.add("韩书宁");
        nicknames.add("天然呆");
        nicknames.add("{飞仙宇芹}");
        nicknames.add("你的名字");
        nicknames.add("夕阳西下、映入丹红一片");
        nicknames.add("风雨彩虹");
        nicknames.add("随风而行");
        nicknames.add("浅幸福淡相思");
        nicknames.add("失之我命");
        nicknames.add("露珠月儿");
        nicknames.add("落落");
        nicknames.add("小火");
        nicknames.add("曦曦");
        nicknames.add("成败在于弹指之间");
        nicknames.add("王立新");
        nicknames.add("坐在坟头调戏鬼～");
        nicknames.add("我是你的小奇迹");
        nicknames.add("美好时光。");
        nicknames.add("浮夸半生");
        nicknames.add("落落");
        nicknames.add("tang");
        nicknames.add("MI宓");
        nicknames.add("hollow");
        nicknames.add("老子就是拽");
        nicknames.add("娴雅");
        nicknames.add("自在修行");
        nicknames.add("只为你笑");
        nicknames.add("@形同陌路");
        nicknames.add("来自男猪脚");
        nicknames.add("还未散失的理智");
        nicknames.add("泪痕残留依旧");
        nicknames.add("花落的寂寞");
        nicknames.add("微风づ细雨");
        nicknames.add("AB天使");
        nicknames.add("荒岛少年ぃ");
        nicknames.add("雨滴");
        nicknames.add("仰望星空");
        nicknames.add("进去万木");
        nicknames.add("逆天小侠");
        nicknames.add("孙博远");
        nicknames.add("魔法城堡");
        nicknames.add("明天的太阳");
        nicknames.add("太阳太过耀眼");
        nicknames.add("小金猪");
        nicknames.add("凤求凰");
        nicknames.add("那条无人的街道");
        nicknames.add("孤獨終老");
        nicknames.add("独自等候着你");

        // Same rule as the nickname list: at least 100 entries, with order fixed. Because some
        // URLs appear more than once, two different indices can resolve to the same avatar.
        avatarUrls.add("http://avatar.example/mmopen/1/0");
        avatarUrls.add("http://avatar.example/mmopen/2/0");
        avatarUrls.add("http://avatar.example/mmopen/3/0");
        avatarUrls.add("http://avatar.example/mmopen/4/0");
        avatarUrls.add("http://avatar.example/mmopen/5/0");
        avatarUrls.add("http://avatar.example/mmopen/6/0");
        avatarUrls.add("http://avatar.example/mmopen/7/0");
        avatarUrls.add("http://avatar.example/mmopen/8/0");
        avatarUrls.add("http://avatar.example/mmopen/9/0");
        avatarUrls.add("http://avatar.example/mmopen/10/0");
        avatarUrls.add("http://avatar.example/mmopen/11/");
        avatarUrls.add("http://avatar.example/mmopen/12/0");
        avatarUrls.add("http://avatar.example/mmopen/13/0");
        avatarUrls.add("http://avatar.example/mmopen/14/0");
        avatarUrls.add("http://avatar.example/mmopen/15/0");
        avatarUrls.add("http://avatar.example/mmopen/16/0");
        avatarUrls.add("http://avatar.example/mmopen/17/0");
        avatarUrls.add("http://avatar.example/mmopen/18/0");
        avatarUrls.add("http://avatar.example/mmopen/19/0");
        avatarUrls.add("http://avatar.example/mmopen/20/0");
        avatarUrls.add("http://avatar.example/mmopen/21/0");
        avatarUrls.add("http://avatar.example/mmopen/22/0");
        avatarUrls.add("http://avatar.example/mmopen/23/0");
        avatarUrls.add("http://avatar.example/mmopen/24/0");
        avatarUrls.add("http://avatar.example/mmopen/25/0");
        avatarUrls.add("http://avatar.example/mmopen/26/0");
        avatarUrls.add("http://avatar.example/mmopen/27/0");
        avatarUrls.add("http://avatar.example/mmopen/28/0");
        avatarUrls.add("http://avatar.example/mmopen/29/0");
        avatarUrls.add("http://avatar.example/mmopen/30/0");
        avatarUrls.add("http://avatar.example/mmopen/31/0");
        avatarUrls.add("http://avatar.example/mmopen/32/0");
        avatarUrls.add("http://avatar.example/mmopen/33/0");
        avatarUrls.add("http://avatar.example/mmopen/34/0");
        avatarUrls.add("http://avatar.example/mmopen/35/0");
        avatarUrls.add("http://avatar.example/mmopen/36/0");
        avatarUrls.add("http://avatar.example/mmopen/32/0");
        avatarUrls.add("http://avatar.example/mmopen/35/0");
        avatarUrls.add("http://avatar.example/mmopen/37/0");
        avatarUrls.add("http://avatar.example/mmopen/38/0");
        avatarUrls.add("http://avatar.example/mmopen/39/0");
        avatarUrls.add("http://avatar.example/mmopen/40/0");
        avatarUrls.add("http://avatar.example/mmopen/41/0");
        avatarUrls.add("http://avatar.example/mmopen/42/0");
        avatarUrls.add("http://avatar.example/mmopen/43/0");
        avatarUrls.add("http://avatar.example/mmopen/44/0");
        avatarUrls.add("http://avatar.example/mmopen/45/0");
        avatarUrls.add("http://avatar.example/mmopen/46/0");
        avatarUrls.add("http://avatar.example/mmopen/47/0");
        avatarUrls.add("http://avatar.example/mmopen/48/0");
        avatarUrls.add("http://avatar.example/mmopen/49/0");
        avatarUrls.add("http://avatar.example/mmopen/50/0");
        avatarUrls.add("http://avatar.example/mmopen/51/0");
        avatarUrls.add("http://avatar.example/mmopen/52/0");
        avatarUrls.add("http://avatar.example/mmopen/53/0");
        avatarUrls.add("http://avatar.example/mmopen/54/0");
        avatarUrls.add("http://avatar.example/mmopen/55/0");
        avatarUrls.add("http://avatar.example/mmopen/56/0");
        avatarUrls.add("http://avatar.example/mmopen/57/0");
        avatarUrls.add("http://avatar.example/mmopen/58/0");
        avatarUrls.add("http://avatar.example/mmopen/59/0");
        avatarUrls.add("http://avatar.example/mmopen/60/0");
        avatarUrls.add("http://avatar.example/mmopen/61/0");
        avatarUrls.add("http://avatar.example/mmopen/62/0");
        avatarUrls.add("http://avatar.example/mmopen/63/0");
        avatarUrls.add("http://avatar.example/mmopen/64/0");
        avatarUrls.add("http://avatar.example/mmopen/65/0");
        avatarUrls.add("http://avatar.example/mmopen/66/0");
        avatarUrls.add("http://avatar.example/mmopen/67/0");
        avatarUrls.add("http://avatar.example/mmopen/68/0");
        avatarUrls.add("http://avatar.example/mmopen/69/0");
        avatarUrls.add("http://avatar.example/mmopen/64/0");
        avatarUrls.add("http://avatar.example/mmopen/70/0");
        avatarUrls.add("http://avatar.example/mmopen/71/0");
        avatarUrls.add("http://avatar.example/mmopen/72/0");
        avatarUrls.add("http://avatar.example/mmopen/73/0");
        avatarUrls.add("http://avatar.example/mmopen/74/0");
        avatarUrls.add("http://avatar.example/mmopen/75/0");
        avatarUrls.add("http://avatar.example/mmopen/76/0");
        avatarUrls.add("http://avatar.example/mmopen/77/0");
        avatarUrls.add("http://avatar.example/mmopen/78/0");
        avatarUrls.add("http://avatar.example/mmopen/79/0");
        avatarUrls.add("http://avatar.example/mmopen/80/0");
        avatarUrls.add("http://avatar.example/mmopen/81/0");
        avatarUrls.add("http://avatar.example/mmopen/82/0");
        avatarUrls.add("http://avatar.example/mmopen/83/0");
        avatarUrls.add("http://avatar.example/mmopen/84/0");
        avatarUrls.add("http://avatar.example/mmopen/85/0");
        avatarUrls.add("http://avatar.example/mmopen/86/0");
        avatarUrls.add("http://avatar.example/mmopen/87/0");
        avatarUrls.add("http://avatar.example/mmopen/88/0");
        avatarUrls.add("http://avatar.example/mmopen/89/0");
        avatarUrls.add("http://avatar.example/mmopen/90/0");
        avatarUrls.add("http://avatar.example/mmopen/91/0");
        avatarUrls.add("http://avatar.example/mmopen/92/0");
        avatarUrls.add("http://avatar.example/mmopen/93/0");
        avatarUrls.add("http://avatar.example/mmopen/94/0");
        avatarUrls.add("http://avatar.example/mmopen/95/0");
        avatarUrls.add("http://avatar.example/mmopen/96/0");
        avatarUrls.add("http://avatar.example/mmopen/97/0");
        avatarUrls.add("http://avatar.example/mmopen/98/0");
        avatarUrls.add("http://avatar.example/mmopen/99/0");




    }

    /**
     * Writes the starting friend array with two preset entries, each an object holding icon, name
     * and grade 0, and replaces whatever friendsme held before. addFriendAndNotify depends on
     * exactly two leading entries, because it subtracts 2 from the array length to find the next
     * index position.
     */
    public void initMeFriends(){
        try {
            JSONArray friends = new JSONArray();

            JSONObject friend1 = new JSONObject();
            friend1.put("icon", "http://pp.myapp.com/ma_icon/0/icon_5080_1504240677/96" );
            friend1.put("name", "淘宝");
            friend1.put("grade", 0);
            friends.put(friend1);

            JSONObject friend2 = new JSONObject();
            friend2.put("icon", "http://pp.myapp.com/ma_icon/0/icon_208787_1504174399/96");
            friend2.put("name", "天猫");
            friend2.put("grade", 0);
            friends.put(friend2);

            // commit writes synchronously before returning. Its boolean result is not checked.
            prefsEditor.putString("friendsme", friends.toString());
            prefsEditor.commit();
        } catch (JSONException e1) {
            // If building the array fails, nothing is saved and the key stays empty, so the next
            // construction tries again.
            e1.printStackTrace();
        }
    }


    /**
     * 初始化虚拟好友列表头像
     */
    public void initFriendIcons(){

        // Stores 14 distinct avatar positions as a JSON array of ints. Order is significant
        // because addFriendAndNotify consumes the array from front to back.
        try {
            JSONArray friendsIcons = new JSONArray();

            List<Integer> friendIndices = randomIndices();

            if (friendIndices.size() > 0)
                for (int i = 0; i < friendIndices.size(); i ++)
                    friendsIcons.put(friendIndices.get(i));

            // Overwrites any earlier array under this key. Reseeding changes the avatars that
            // future friends receive but not friends already added, since each added friend stores
            // the resolved URL itself rather than the index.
            prefsEditor.putString("friendsicon", friendsIcons.toString());
            prefsEditor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Parses friendsicon back into positions in avatarUrls. A missing or empty key gives an empty
     * list. If parsing fails partway, the positions read before the failure are returned and the
     * rest are dropped.
     */
    public List<Integer> getFriendIcons(){
        String friends = prefs.getString("friendsicon",null);
        List<Integer> results = new LinkedList<Integer>();
        if (!TextUtils.isEmpty(friends))
        {
            try {
                JSONArray friendsIcons = new JSONArray(friends);

                if (friendsIcons.length() > 0){
                    for (int i = 0 ; i < friendsIcons.length(); i ++) {
                        results.add(friendsIcons.getInt(i));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return results;

    }

    /**
     * 随机初始化好友列表名字
     */
    public void initFriendNames(){

        // Same shape as initFriendIcons but for nicknames, with its own random draw. Rerunning it
        // changes the names of future friends only, because stored friends keep the name string.
        try {
            JSONArray friendsNames = new JSONArray();

            List<Integer> friendIndices = randomIndices();

            if (friendIndices.size() > 0)
                for (int i = 0; i < friendIndices.size(); i ++)
                    friendsNames.put(friendIndices.get(i));

            prefsEditor.putString("friendsname", friendsNames.toString());
            prefsEditor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mirrors getFriendIcons for friendsname, with the same empty-key and partial-parse behaviour.
     */
    public List<Integer> getFriendNames(){
        String friends = prefs.getString("friendsname",null);

        List<Integer> results = new LinkedList<Integer>();
        if (!TextUtils.isEmpty(friends))
        {
            try {
                JSONArray friendsNames = new JSONArray(friends);

                if (friendsNames.length() > 0){
                    for (int i = 0 ; i < friendsNames.length(); i ++) {
                        results.add(friendsNames.getInt(i));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return results;

    }

    /**
     * Converts each stored friend object into an InviteRecord whose id is its position in the
     * array: the two presets get ids 0 and 1, and added friends follow in the order they were
     * added. The stored grade is not read.
     */
    public List<InviteRecord> getFriends(){

        List<InviteRecord> activeList = new LinkedList<InviteRecord>();

        String friends = prefs.getString("friendsme",null);
        if (!TextUtils.isEmpty(friends))
        {
            try {
                JSONArray friendsArray = new JSONArray(friends);

                if (friendsArray.length() > 0){
                    for (int i = 0 ; i < friendsArray.length(); i ++) {
                        // A friend missing icon or name throws JSONException here, which ends the
                        // loop and leaves only the records built before it.
                        JSONObject active = friendsArray.getJSONObject(i);

                        InviteRecord inviteRecord = new InviteRecord();
                        inviteRecord.setId(i);
                        inviteRecord.setInviteHeadimg(active.getString("icon"));
                        inviteRecord.setInviteNickname(active.getString("name"));
                        activeList.add(inviteRecord);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return activeList;

    }

    /**
     * Appends one virtual friend, saves it and posts a notification naming it. Nothing happens
     * when friendsme is missing, empty or holds an empty array. Both index lists are read before
     * the friend array is parsed, so they come from the same stored state.
     */
    public void addFriendAndNotify(){
        String friends = prefs.getString("friendsme",null);

        List<Integer> nameIndices = getFriendNames();
        List<Integer> iconIndices = getFriendIcons();

        if (!TextUtils.isEmpty(friends)) {
            try {
                JSONArray friendsArray = new JSONArray(friends);
                if (friendsArray.length() > 0) {

                    // The first two entries are the preset friends
                    int idx = friendsArray.length() - 2;

                    // Worked example: with only the two presets stored, the length is 2 and idx is
                    // 0, so the first added friend takes iconIndices[0] and nameIndices[0]. After
                    // saving, the length is 3, so the next call uses position 1.
                    JSONObject friend = new JSONObject();
                    friend.put("icon", avatarUrls.get(iconIndices.get(idx)));
                    friend.put("name", nicknames.get(nameIndices.get(idx)));
                    friend.put("grade", 0);
                    friendsArray.put(friend);

                    // The new friend is saved before the notification is built, so it exists even
                    // if posting the notification does not succeed.
                    prefsEditor.putString("friendsme", friendsArray.toString());
                    prefsEditor.commit();

                    // A fixed id means each new notification replaces the one shown before instead
                    // of stacking up.
                    int notificationId = 0;

                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(
                            context.getApplicationContext());

                    // Title and ticker repeat the same nickname lookup as the stored friend.
                    // DEFAULT_ALL requests the default sound, vibration and lights.
                    notifyBuilder
                            .setContentTitle("恭喜你，成功吸引了" + nicknames.get(nameIndices.get(idx)) + "的注意")
                            .setContentText("你们已经成为好友")
                            .setTicker("恭喜你，成功吸引了" + nicknames.get(nameIndices.get(idx)) + "的注意")
                            .setWhen(System.currentTimeMillis())
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setAutoCancel(true)
                            .setOngoing(true)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setSmallIcon(R.mipmap.ic_launcher);

                    Notification notification = notifyBuilder.build();
                    // Plain assignment replaces every flag the builder set, including the ongoing
                    // flag, so the posted notification carries only FLAG_AUTO_CANCEL and is
                    // removed when the user taps it.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;

                    // Display the notification
                    notificationManager.notify(notificationId, notification);

                }

            } catch (JSONException e) {
                // A malformed friendsme value ends the method here, before anything is saved or
                // shown.
                e.printStackTrace();
            }
        }

    }

    /**
     * Uses rejection sampling: any draw already in the list is thrown away and drawn again, so the
     * loop ends only when 14 unique values exist. With 100 possible values, repeats are rare and
     * few extra draws are needed. A new Random per call gives each seeding run its own sequence.
     */
    public List<Integer> randomIndices(){

        List<Integer> results = new LinkedList<Integer>();
        Random rand = new Random();
        int count = 0;
        // 14 distinct indices in [0, 100)
        while (count < 14){
            int randomNum = rand.nextInt(100);
            // contains compares with equals, so autoboxed Integers match by value rather than by
            // identity.
            if (!results.contains(randomNum)) {
                results.add(randomNum);
                count ++;
            }
        }
        return results;
    }

}
