/*
 * Renders an off-screen view into a width × height bitmap. The exact measure and the layout at 0,0
 * come first because a detached view has no size until they run.
 */
package com.ralladex.zhaocaihongbao.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把未显示的View绘制成图片
 */
public class ScreenshotUtils {

    public static Bitmap captureView(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
