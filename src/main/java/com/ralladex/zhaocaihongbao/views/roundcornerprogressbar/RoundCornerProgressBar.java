/*
 * TextView drawn as a pill-shaped progress bar: a light track, a darker fill from the left, and
 * the view's own centered text painted on top. setProgress redraws at once; setProgressText only
 * sets the text.
 */
package com.ralladex.zhaocaihongbao.views.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆角进度条，进度0到100，文字显示在进度条上
 */
public class RoundCornerProgressBar extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressText(String text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as corner radius makes both ends round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#F3C1BC"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Fill width is width × progress / 100, so a 400-pixel bar at 25 fills 100 pixels.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(Color.parseColor("#C62828"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Drawn last so the text sits over both bars.
        super.onDraw(canvas);
    }
}
