/*
 * Stand-in for the share SDK's share request (com.umeng.socialize). No WeChat or QQ here: share()
 * reports its platform to the callback as shared, unless outcome asks for a cancel or an error;
 * open() shares to the first platform of the display list.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    public enum Outcome { SHARED, CANCELLED, FAILED }

    /** What the next shares report; set by a try or a test. */
    public static Outcome outcome = Outcome.SHARED;

    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /**
     * withText, withTitle, withTargetUrl and withMedia drop their arguments here, while the SDK's
     * ShareAction puts them into the shared content.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        platform = displayList[0];
        share();
    }

    public void share() {
        if (outcome == Outcome.CANCELLED) {
            callback.onCancel(platform);
        } else if (outcome == Outcome.FAILED) {
            callback.onError(platform, new IllegalStateException("share to " + platform + " failed"));
        } else {
            callback.onResult(platform);
        }
    }
}
