/*
 * Draws rewards, coin flips and die throws from one shared java.util.Random. Each result is
 * nextInt over the range size, plus 1 where the range starts at 1: nextInt(6) + 1 gives 1 to 6.
 */
package com.ralladex.zhaocaihongbao.util;

import android.content.Context;

import java.util.Random;

/**
 * 随机数工具
 */
public class RandomUtils {

    private static final Random random = new Random();

    /** A red packet's amount in cents, from 1 to 100; never 0, which means no packet. */
    public static int randomPointsReward(Context context) {
        return random.nextInt(100) + 1;
    }

    /** 0 or 1. */
    public static int randomBinary() {
        return random.nextInt(2);
    }

    /** A die's throw, 1 to 6. */
    public static int randomDie() {
        return random.nextInt(6) + 1;
    }
}
