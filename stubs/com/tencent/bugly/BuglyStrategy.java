// Stand-in for the Bugly crash and upgrade SDK (com.tencent.bugly): its report settings.
package com.tencent.bugly;

public class BuglyStrategy {
    public boolean uploadProcess = true;

    public BuglyStrategy setUploadProcess(boolean uploadProcess) {
        this.uploadProcess = uploadProcess;
        return this;
    }
}
