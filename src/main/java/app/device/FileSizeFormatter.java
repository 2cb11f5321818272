package app.device;

public class FileSizeFormatter {

    /**
     * Returns {number, unit}. Exactly 1024 bytes still counts as B because the KB test is strict.
     * MB and KB values above 100 drop the decimal, for example 150.4 KB becomes "150".
     */
    public static String[] formatFileSize(long fileS) {
        if (fileS >= 1024 * 1024 * 1024) {
            float fsize = (float) fileS / (1024 * 1024 * 1024);
            // String.format uses the default locale, so the decimal separator may be a comma.
            return new String[]{String.format("%.1f", fsize), "GB"};
        } else if (fileS >= 1024 * 1024) {
            float fsize = (float) fileS / (1024 * 1024);
            String fstr = "%.1f";
            if (fsize > 100) fstr = "%.0f";
            return new String[]{String.format(fstr, fsize), "MB"};
        } else if (fileS > 1024) {
            float fsize = (float) fileS / (1024);
            String fstr = "%.1f";
            if (fsize > 100) fstr = "%.0f";
            return new String[]{String.format(fstr, fsize), "KB"};
        } else {
            return new String[]{String.format("%d", fileS), "B"};
        }
    }

}
