/* Stand-in for the Wanpu offer-wall SDK's helper (cn.waps): isConnect() asks the ConnectivityManager. */
package cn.waps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SDKUtils {

    private final Context context;

    public SDKUtils(Context context) {
        this.context = context;
    }

    public boolean isConnect() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
