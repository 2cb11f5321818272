// Stand-in for the Bugly upgrade SDK (com.tencent.bugly.beta): the app's own download listener, if it set one.
package com.tencent.bugly.beta.upgrade.d;

public class a {
    /** 非空时由应用自己展示下载进度，内置对话框不再刷新 */
    public static Object e_3;
}
