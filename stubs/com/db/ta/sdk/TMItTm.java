/* Stand-in for the TuiA ad SDK's interstitial (com.db.ta.sdk): it serves no ad here. */
package com.db.ta.sdk;

import android.app.Activity;

public class TMItTm {

    private TmListener listener;

    public TMItTm(Activity activity) {
    }

    public void setAdListener(TmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        listener.onFailedToReceiveAd();
    }

    public void destroy() {
    }
}
