package app.device;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具.
 */
public class TimeUtil {

    /**
     * 当天日期，格式yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        // Locale.US keeps ASCII digits on any device locale. The date uses the default time zone,
        // and a new formatter is built on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
