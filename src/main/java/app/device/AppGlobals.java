/*
 * Caches the Application in a public static field, filling it on the first getApplication call by
 * reflectively calling ActivityThread.currentActivityThread().getApplication(). The fetch returns
 * a non-null Application or throws NullPointerException, both for a null result and after printing
 * any reflection failure, so getApplication never returns null.
 */
package app.device;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A simple holder class for the global Application instance
 */
public class AppGlobals {
    public static Application application;

    public static Application getApplication() {
        // Nothing here locks, so two threads calling first may both fetch and assign.
        if (application == null) {
            application = fetchApplication();
        }
        return application;
    }

    public static Application fetchApplication() {
        try {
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
