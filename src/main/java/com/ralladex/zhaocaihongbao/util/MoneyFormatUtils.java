/*
 * Formats integer cents or tenths, or float yuan, as decimal strings with two or one fraction
 * digits. The pattern ##0 keeps at least one integer digit.
 */
package com.ralladex.zhaocaihongbao.util;

import java.text.DecimalFormat;

/**
 * 金额格式化
 */
public class MoneyFormatUtils {
    /**
     * 格式化分到元 并加元字
     */
    public static String formatCentsToYuan(int cents) {
        // 1234 cents gives 12.34元 and 5 cents gives 0.05元.
        return new DecimalFormat("##0.00").format(cents / 100f) + "元";
    }

    /**
     * 格式化分到元 不加元字
     */
    public static String formatCents(int cents) {
        return new DecimalFormat("##0.00").format(cents / 100f);
    }

    /**
     * 格式化毛到元
     */
    public static String formatTenthsTwoDecimal(int tenth) {
        return new DecimalFormat("##0.00").format( tenth / 10f);
    }

    /**
     * 格式化float到元
     */
    public static String formatFloatTwoDecimal(float yuan) {
        return new DecimalFormat("##0.00").format( yuan);
    }

    /**
     * 格式化毛到元
     */
    public static String formatTenthsOneDecimal(int tenth) {
        // Divides by 10 and keeps one decimal, so 125 gives 12.5.
        return new DecimalFormat("##0.0").format( tenth / 10f);
    }


    /**
     * 分转元一位小数的格式
     * @param money 单位 分
     * @return xx.x
     */
    public static String formatCentsOneDecimal(int money){
        // 1234 cents is 12.34 yuan, shown as 12.3.
        return new DecimalFormat("##0.0").format((float)money/100);
    }

}
