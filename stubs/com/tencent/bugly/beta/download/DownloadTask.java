// Stand-in for the Bugly upgrade SDK (com.tencent.bugly.beta): one APK download, fetched on its own thread.
package com.tencent.bugly.beta.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadTask {
    public static final int INIT = 0;
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int STOPPED = 3;
    public static final int FAILED = 5;

    private final String url;
    private final File saveFile;
    private final String md5;
    private volatile int status = INIT;

    public DownloadTask(String url, File saveFile, String md5) {
        this.url = url;
        this.saveFile = saveFile;
        this.md5 = md5;
    }

    public int getStatus() {
        return status;
    }

    public File getSaveFile() {
        return saveFile;
    }

    public String getMD5() {
        return md5;
    }

    public String getDownloadUrl() {
        return url;
    }

    /** 从头下载到保存文件；stop() 使其中途停下 */
    public synchronized void download() {
        if (status == DOWNLOADING) {
            return;
        }
        status = DOWNLOADING;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(saveFile)) {
                    byte[] buf = new byte[8192];
                    for (int n; status == DOWNLOADING && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    if (status == DOWNLOADING) {
                        status = COMPLETE;
                    }
                } catch (Exception e) {
                    if (status == DOWNLOADING) {
                        status = FAILED;
                    }
                }
            }
        }, "beta-download");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        if (status == DOWNLOADING) {
            status = STOPPED;
        }
    }
}
