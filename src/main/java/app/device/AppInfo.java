package app.device;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 已安装应用的名称、包名、图标与启动Intent.
 */
public class AppInfo {
    /**
     * Shared instance with every field null. Its fields are mutable, so a write to it is seen by
     * all users.
     */
    public static final AppInfo EMPTY = new AppInfo();

    public String appName;
    public String packageName;
    public Drawable icon;
    public Intent launchIntent;
}
