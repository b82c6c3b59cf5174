/* Stand-in for the TuiA ad SDK's banner view (com.db.ta.sdk): it serves no ad here. */
package com.db.ta.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TMAwView extends View {

    private TmListener listener;

    public TMAwView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(TmListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the failure synchronously, inside loadAd; the SDK calls back only after its network
     * request.
     */
    public void loadAd(int slotId) {
        listener.onFailedToReceiveAd();
    }

    public void destroy() {
        setVisibility(GONE);
    }
}
