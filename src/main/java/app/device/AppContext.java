/*
 * Holds a process-wide Application, seeded from AppGlobals when the class loads and otherwise
 * fetched by reflection on android.app.ActivityThread. getApplication returns the cached instance
 * or fetches one and stores it through setApplication. getInstalledPackages lists packages through
 * the given context's PackageManager. When no Application can be found, the fetch throws
 * NullPointerException, which can surface on first use of this class.
 */
package app.device;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 提供Application实例(见{@link #getApplication()}),未设置时通过反射获取.
 */
public class AppContext {
    /**
     * Set once at class load; AppGlobals either yields a non-null Application or throws
     * NullPointerException.
     */
    public static Application application = AppGlobals.getApplication();

    public static Application getApplication() {
        if (application != null) {
            return application;
        } else {
            Application app = fetchApplication();
            setApplication(app);
            return app;
        }
    }

    public static List<PackageInfo> getInstalledPackages(Context appContext) {
        final PackageManager pm = appContext.getPackageManager();
        return pm.getInstalledPackages(0);
    }

    public static void setApplication(Application app) {
        // An empty field is filled from app, or by fetching when app is null. A set field is
        // replaced only by a non-null app of a different class, so the same instance or class
        // keeps the current one.
        if (application == null) {
            if (app == null) {
                application = fetchApplication();
            } else {
                application = app;
            }
        } else {
            if (app != null && app.getClass() != application.getClass()) {
                application = app;
            }
        }
    }

    /**
     * Fetches the application from the current ActivityThread
     *
     * @return the global Application instance
     */
    public static Application fetchApplication() {
        try {
            // Reflection failures are printed and end in the same NullPointerException as a null
            // result.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentMethod = activityThreadClass.getMethod("currentActivityThread");
            Object current = currentMethod.invoke(null);
            Method getApplicationMethod = activityThreadClass.getMethod("getApplication");
            Object app = getApplicationMethod.invoke(current);
            if(app == null)
                throw new NullPointerException("u should init first");

            return (Application)app;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

}
