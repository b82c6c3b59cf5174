/*
 * Stand-in for the Wanpu offer-wall SDK (cn.waps), which is not rebuilt here. Its inventory is the
 * list getAdInfoList() returns, filled by whoever runs the app; downloadAd credits an ad's points
 * to the balance getPoints reports, as the offer wall's server does after an install.
 */
package cn.waps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppConnect {

    private static AppConnect instance;

    private final List<AdInfo> adInfos = new ArrayList<>();
    private int points;
    private AppListener downloadListener;

    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    public List<AdInfo> getAdInfoList() {
        return adInfos;
    }

    public void downloadAd(Context context, String adId) {
        for (final AdInfo adInfo : adInfos) {
            if (adInfo.getAdId().equals(adId)) {
                synchronized (this) {
                    points += adInfo.getAdPoints();
                }
                // The caller sets the listener after this call, so progress is reported later.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadListener != null) {
                            downloadListener.a(100, adInfo.getAdName(), adInfo.getAdPackage());
                        }
                    }
                });
                return;
            }
        }
    }

    public void setDownloadListener(AppListener listener) {
        downloadListener = listener;
    }

    public void setFeedbackCloseListener(AppListener listener) {
    }

    public void getPoints(UpdatePointsListener listener) {
        int balance;
        synchronized (this) {
            balance = points;
        }
        listener.getUpdatePoints("元", balance);
    }

    public void close() {
    }
}
