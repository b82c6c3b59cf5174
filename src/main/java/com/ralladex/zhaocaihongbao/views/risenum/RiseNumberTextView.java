/*
 * TextView that counts up from 0 to a target with a ValueAnimator, formatting each frame's value
 * to two decimals through MoneyFormatUtils. setNumber and setDuration must be called before start,
 * since start reads both. Each start makes a new animator that runs from 0.
 */
package com.ralladex.zhaocaihongbao.views.risenum;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;

/**
 * 数字从0增长到目标值的TextView，显示两位小数
 */
public class RiseNumberTextView extends TextView {

    private float number;
    private long duration;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        // A duration left at 0 makes the animator jump straight to the target.
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(MoneyFormatUtils.formatFloatTwoDecimal((float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
