// Stand-in for the Bugly upgrade SDK (com.tencent.bugly.beta): its global state, the app's Context set by Bugly.init.
package com.tencent.bugly.beta.global;

import android.content.Context;

public class e {
    public static final e b = new e();
    public Context v;
}
