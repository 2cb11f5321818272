// Stand-in for the Bugly upgrade SDK (com.tencent.bugly.beta): a listener told of each network status change.
package com.tencent.bugly.beta.download;

public interface d {
    /** 旧的与新的网络状态（0 无网络, 1 WiFi, 2 移动网络） */
    void a(int lastStatus, int newStatus);
}
