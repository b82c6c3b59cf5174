/*
 * FrameLayout that, once startRippleAnimation runs, draws three yellow ring outlines behind its
 * children that grow from the center and fade out, over and over. The rings start a third of a
 * cycle apart, so one is always partway out. Each call adds three more ring views.
 */
package com.ralladex.zhaocaihongbao.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/**
 * 从中心向外扩散的水波纹背景
 */
public class RippleBackground extends FrameLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final long RIPPLE_DURATION = 3000;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRippleAnimation() {
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setStroke(4, Color.parseColor("#FFD54F"));
            View rippleView = new View(getContext());
            rippleView.setBackground(ring);
            // Index 0 puts each ring below the children already in the layout, so content stays on
            // top.
            addView(rippleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            AnimationSet set = new AnimationSet(true);
            ScaleAnimation scale = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setRepeatCount(Animation.INFINITE);
            AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
            alpha.setRepeatCount(Animation.INFINITE);
            set.addAnimation(scale);
            set.addAnimation(alpha);
            set.setDuration(RIPPLE_DURATION);
            // Offsets are 3000 / 3 × i, which gives 0, 1000 and 2000 ms for the three rings.
            set.setStartOffset(RIPPLE_DURATION / RIPPLE_COUNT * i);
            rippleView.startAnimation(set);
        }
    }
}
