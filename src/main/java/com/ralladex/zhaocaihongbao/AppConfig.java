package com.ralladex.zhaocaihongbao;

/**
 * 分享方式配置
 */
public class AppConfig {

    /** Share kinds taken in turn: 0 timeline, 1 QZONE, 2 QR picture, 3 WEIXIN, 4 QQ, 5 to 7 link shares. */
    public static int[] slotPattern = {0, 1, 2, 3, 4, 5, 6, 7};

    /** Share kinds taken in turn above the points limit. */
    public static int[] levelCodes = {5, 6, 7};
}
