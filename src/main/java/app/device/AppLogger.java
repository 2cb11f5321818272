package app.device;

import app.AppContext;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static logging helpers. Most entry points log only while AppContext reports test mode, and they
 * also append to a file when fileLogEnabled is set.
 */
public class AppLogger {

    public static final String LOG_TAG = "AppLog";
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static final String LOG_PREFIX = " [app_log] ";

    public static final String LOG_NAME = "app_log";

    public static int logLevel = 255;
    public static boolean fileLogEnabled = false;

    /** The Constant FILE_LOG_PREFIX. */
    public static final String FILE_LOG_PREFIX = "STTSDK_LOG=>";

    /** The Constant LOG_FILE_NAME. */
    public static final String LOG_FILE_NAME = "sttsdk.log";

    public static FileWriter fileWriter;
    public static FileWriter backupWriter;

    public static String versionInfo;
    public static StringBuffer logBuffer;
    public static SimpleDateFormat timeFormat;


    public static String getTimestamp() {
        if (timeFormat == null) {
            // The pattern uses HH, a 24-hour clock, so 09:00 and 21:00 format apart. The leading
            // and trailing spaces are part of every timestamp.
            timeFormat = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss SSS ");
        }

        long timems = System.currentTimeMillis();
        Date date = new Date(timems);

        return timeFormat.format(date);
    }

    /**
     * Builds the result once and caches it in versionInfo, so later calls ignore their Context.
     */
    public static String getDeviceInfo(final Context context) {
        if (null == versionInfo) {
            String versionName = null;
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionName = pi.versionName;
                // If the package lookup fails, versionInfo stays null here and the += below turns
                // it into the text "null" followed by the appended lines.
                versionInfo = "\r\n"
                        + pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                String value;
                try {
                    // A static Build field that holds null makes toString throw a
                    // NullPointerException, which neither catch clause handles.
                    Object object = field.get(null);
                    value = object.toString();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    value = "";
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    value = "";
                }
                // Only the MODEL field is appended, and the scan stops at the first match.
                if (name.equalsIgnoreCase("MODEL")) {
                    versionInfo += "\r\n"
                            + name + "=" + value;
                    break;
                }
            }

            versionInfo += "\r\n"
                    + "SDK:" + Build.VERSION.SDK_INT + "  RELEASE:"
                    + Build.VERSION.RELEASE + " VERSION:" + versionName;
        }
        return versionInfo;
    }

    public static String nullFlag(Object obj) {

        return obj == null ? "1" : "0";
    }

    /**
     * Synchronized because logBuffer and fileWriter are shared statics. Any exception is printed
     * and then dropped, so a failed write never reaches the caller.
     */
    public static synchronized void writeToFile(String log) {
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {

                // A new buffer is made on every call, so only the current entry is written.
                logBuffer = new StringBuffer();
                String timestamp = " TIME:" + getTimestamp();

                logBuffer.append(timestamp);
                logBuffer.append(log + "\n");

                String logContent = logBuffer.toString();
                // The writer is opened once and reused, so the size check below runs only when the
                // file is first opened.
                if (fileWriter == null) {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
                    File fBase = new File(path);
                    if (!fBase.exists())
                        fBase.mkdir();
                    File logFile = new File(fBase, LOG_FILE_NAME);

                    if (!logFile.exists())
                        logFile.createNewFile();

                    // start over once the log exceeds 50 MB
                    if (logFile.length() > 1024 * 1024 * 50) {
                        logFile.delete();
                        logFile = new File(fBase, LOG_FILE_NAME);
                    }
                    // Opened in append mode, so earlier entries survive restarts.
                    fileWriter = new FileWriter(logFile, true);
                }
                fileWriter.write(logContent);
                fileWriter.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Log info.
     *
     * @param tag     the tag
     * @param message the message
     */
    public static void logInfo(String tag, String message) {
        // Only test mode is checked here, not isLogEnabled, though the two currently give the same
        // answer.
        if (AppContext.getInstance().isTestMode()) {
            Log.i(tag, LOG_PREFIX + message);
            if (fileLogEnabled) {
                writeToFile(message);
            }
        }
    }



    /**
     * Log severe.
     *
     * @param tag     the tag
     * @param message the message
     */
    public static void logSevere(String tag, String message) {
        if (isLogEnabled()) {
            Log.e(tag, LOG_PREFIX + message);
            if (fileLogEnabled) {
                writeToFile(message);
            }
        }
    }

    /**
     * Log verbose.
     *
     * @param tag     the tag
     * @param message the message
     */
    public static void logVerbose(String tag, String message) {
        if (isLogEnabled()) {
            Log.v(tag, LOG_PREFIX + message);
            if (fileLogEnabled) {
                writeToFile(message);
            }
        }
    }

    /**
     * Log formatInfo with arguments.
     *
     * @param tag     the tag
     * @param format  the format
     * @param objects the objects
     */
    public static void logFormatInfo(String tag, String format, Object... objects) {
        if (AppContext.getInstance().isTestMode()) {
            if (objects != null && objects.length > 0) {
                try {
                    // If the format fails, the unformatted pattern is logged instead.
                    format = String.format(format, objects);
                } catch (Exception e) {
                    // ignore
                }
            }
            Log.i(tag, LOG_PREFIX + format);
            if (fileLogEnabled) {
                writeToFile(format);
            }
        }
    }

    /**
     * Log warning.
     *
     * @param tag the tag
     * @param t   the t
     */
    public static void logWarningException(String tag, Throwable t) {
        logWarning(tag, "", t);
    }

    /**
     * Complement nibble.
     *
     * @param nibble the nibble
     * @return the int
     */
    public static int complementNibble(int nibble) {
        // Keeps the low 4 bits of the bitwise complement, for example 3 gives 12 and 0 gives 15.
        return (~(nibble)) & 0xf;
    }

    /**
     * Log warning.
     *
     * @param tag     the tag
     * @param message the message
     * @param t       the t
     */
    public static void logWarning(String tag, String message, Throwable t) {
        if (isLogEnabled()) {
            // Never written to the file, even when fileLogEnabled is set.
            Log.w(tag, LOG_PREFIX + message, t);
        }
    }

    /**
     * Log wtf.
     *
     * @param tag     the tag
     * @param message the message
     */
    public static void logWtf(String tag, String message) {
        if (isLogEnabled()) {
            Log.wtf(tag, LOG_PREFIX + message);
            if (fileLogEnabled) {
                writeToFile(message);
            }
        }
    }

    /**
     * Log info plain.
     *
     * @param tag     the tag
     * @param message the message
     */
    public static void logInfoPlain(String tag, String message) {
        // The message gets LOG_PREFIX here and again inside logArgs, so it is logged with the
        // prefix twice. It goes through format handling, so a % in the message can change the
        // output.
        logArgs(tag, LOG_PREFIX + message);
    }

    /**
     * Log formatted.
     *
     * @param tag  the tag
     * @param body the body
     * @param args the args
     */
    public static void logFormatted(String tag, String body, Object... args) {
        // Always logs under the fixed tag "ad_sdk_log". The caller's tag becomes the start of the
        // message, and nothing is written to the file.
        if (AppContext.getInstance().isTestMode() || isLogEnabled()) {
            if (args != null && args.length > 0) {
                try {
                    body = String.format(body, args);
                } catch (Exception e) {
                    // ignore exception
                }
            }
            Log.i("ad_sdk_log", tag + " " + body);
        }
    }

    /**
     * Log args.
     *
     * @param tag     the tag
     * @param format  the format
     * @param objects the objects
     */
    public static void logArgs(String tag, String format, Object... objects) {
        if (AppContext.getInstance().isTestMode()) {
            if (objects != null && objects.length > 0) {
                try {
                    format = String.format(format, objects);
                } catch (Exception e) {
                    // ignore
                }
            }
            Log.i(tag, LOG_PREFIX + format);
            if (fileLogEnabled) {
                writeToFile(format);
            }
        }

    }

    /**
     * Log exception.
     *
     * @param tag The tag
     * @param t   The t
     */
    public static void logException(String tag, Throwable t) {
        if (AppContext.getInstance().isTestMode() || isLogEnabled()) {
            logFormatted(tag, Log.getStackTraceString(t));
        }
    }

    /**
     * Log a banner line.
     *
     * @param tag   The tag
     * @param start whether the banner opens or closes a block
     */
    public static void logBanner(final String tag, boolean start) {
        if (start) {
            // Both branches log the same line, so start has no effect on the output.
            logArgs(tag, "###############################################");
        } else {
            logArgs(tag, "###############################################");
        }
    }

    /**
     * High nibble.
     *
     * @param value the value
     * @return the int
     */
    public static int highNibble(int value) {
        // Bits 4 to 7 of value, for example 0xAB gives 0xA.
        return (value >> 4) & 0xf;
    }

    /**
     * Nibble to mask.
     *
     * @param position the position
     * @return the int
     */
    public static int nibbleToMask(int position) {
        // Shifts 0x88 right by 15 minus the low 4 bits of position. Position 15 gives 0x88,
        // position 12 gives 0x11, and positions 11 and below give 0.
        return 0x88 >> complementNibble(position);
    }

    /**
     * Nibble to bit.
     *
     * @param position the position
     * @return the int
     */
    public static int nibbleToBit(int position) {
        // Position 15 gives 1 and position 0 gives 0x8000.
        return 1 << (complementNibble(position));
    }

    /**
     * Log error.
     *
     * @param tag the tag
     * @param message the message
     * @param t   the throwable
     */
    public static void logError(String tag, String message, Throwable t) {
        if (isLogEnabled()) {
            Log.e(tag, LOG_PREFIX + message, t);
            if (fileLogEnabled) {
                writeToFile(message);
            }
        }

    }
    /**
     * Log wtf with a throwable.
     *
     * @param tag          the tag
     * @param message      the message
     * @param throwable    the throwable
     */
    public static void logWtfThrowable(String tag, String message, Throwable throwable) {
        if (isLogEnabled()) {
            Log.wtf(tag, LOG_PREFIX + message, throwable);
            if (fileLogEnabled) {
                writeToFile(message);
            }
        }
    }

    /**
     * Log json.
     *
     * @param json the json
     * @param tag  the tag
     */
    public static void logJson(String json, String tag) {
        // A null json throws a NullPointerException at startsWith.
        if (!isLogEnabled()) {
            return;
        }
        try {
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                // Indents by 4 spaces. Text that is not valid JSON is logged unchanged.
                json = jsonObject.toString(4);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                json = jsonArray.toString(4);
            }
        } catch (JSONException ignored) {
            // not valid JSON, so log it as it is
        }
        logBanner(LOG_NAME, true);
        internalLoggingLogic(tag, json);
        logBanner(LOG_NAME, false);
    }

    /**
     * Internal logging logic.
     *
     * @param json the json
     * @param tag  the tag
     */
    private static void internalLoggingLogic(String tag, String json) {
        final String stringToLog = tag + LINE_SEPARATOR + json;
        // Splits on the platform line separator. Pretty-printed JSON uses \n, so on a platform
        // with a different separator the JSON stays as one line.
        String[] lines = stringToLog.split(LINE_SEPARATOR);

        for (String line : lines) {
            // Each line goes through String.format, so a % in the JSON can fail to format, and
            // then the line is logged as it is.
            logArgs(LOG_NAME, "* " + line);
        }
    }

    /**
     * Log warn.
     *
     * @param tag The tag
     * @param message The message
     */
    public static void logWarn(String tag, String message) {
        logWarning(tag, message, null);
    }

    /**
     * Log is enabled
     * @return whether test mode is on
     */
    public static boolean isLogEnabled() {
        if (AppContext.getInstance().isTestMode()) {
            return true;
        }
        return false;
    }
}
