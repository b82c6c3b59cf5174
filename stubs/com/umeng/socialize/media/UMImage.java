/* Stand-in for the share SDK's shared picture (com.umeng.socialize): a picture by its url. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /**
     * The url is ignored here; the SDK's UMImage loads the picture from it.
     */
    public UMImage(Context context, String url) {
    }
}
