/* Stand-in for the share SDK's analytics (com.umeng.a.c): b() flushes, and there is nothing to flush here. */
package com.umeng.a;

public class c {

    public static void b() {
    }
}
