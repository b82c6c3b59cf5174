/*
 * Stand-in for the DianLe offer-wall SDK (com.dlnetwork), which is not rebuilt here. Its inventory
 * is two lists of maps, offers and signTasks, filled by whoever runs the app and keyed as the app
 * reads them (name, pack_name, number, tasks, thumbnail, date_diff, task_type, ...).
 */
package com.dlnetwork;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevInit {

    public static final List<Map<String, Object>> offers = new ArrayList<>();
    public static final List<Map<String, Object>> signTasks = new ArrayList<>();

    /**
     * Pages through the in-memory offers, with page counted from 1, and answers before returning;
     * the SDK fetches each page from its server.
     */
    public static void getList(Context context, int page, int size, GetAdListListener listener) {
        int from = Math.min((page - 1) * size, offers.size());
        List<Map<String, Object>> pageList = new ArrayList<>(offers.subList(from, Math.min(from + size, offers.size())));
        if (pageList.isEmpty()) {
            listener.getAdListFailed("no offers");
        } else {
            listener.getAdListSucceeded(pageList);
        }
    }

    public static void getTaskAdList(Context context, GetAdTaskListListener listener) {
        if (signTasks.isEmpty()) {
            listener.getAdListFailed("no tasks");
        } else {
            listener.getAdListSucceeded(new ArrayList<>(signTasks));
        }
    }

    /**
     * Broadcasts progress 100 and awards the offer's number at once, with no download or install;
     * the SDK downloads the app first.
     */
    public static void download(Context context, String name, AdType type, OnAddPointsListener listener) {
        List<Map<String, Object>> all = new ArrayList<>(offers);
        all.addAll(signTasks);
        for (Map<String, Object> offer : all) {
            if (String.valueOf(offer.get("name")).equals(name)) {
                String packName = String.valueOf(offer.get("pack_name"));
                Intent progress = new Intent(context.getPackageName() + ".action_app_download_progress");
                progress.putExtra("pack_name", packName);
                progress.putExtra("progress", 100);
                context.sendBroadcast(progress);
                listener.addPointsSucceeded(name, packName, Integer.parseInt(String.valueOf(offer.get("number"))));
                return;
            }
        }
        listener.addPointsFailed("unknown offer " + name);
    }
}
