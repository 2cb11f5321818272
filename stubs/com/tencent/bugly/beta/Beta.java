// Stand-in for the Bugly crash and upgrade SDK (com.tencent.bugly): the upgrade switches.
package com.tencent.bugly.beta;

public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
}
