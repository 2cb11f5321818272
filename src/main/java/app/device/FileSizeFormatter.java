/*
 * Splits a byte count into a number string and a unit among B, KB, MB and GB, using powers of
 * 1024.
 */
package app.device;

public class FileSizeFormatter {

    public static String[] formatFileSize(long fileSize) {
        if (fileSize >= 1024 * 1024 * 1024) {
            float size = (float) fileSize / (1024 * 1024 * 1024);
            return new String[]{String.format("%.1f", size), "GB"};
        } else if (fileSize >= 1024 * 1024) {
            float size = (float) fileSize / (1024 * 1024);
            String format = "%.1f";
            if (size > 100) format = "%.0f";
            return new String[]{String.format(format, size), "MB"};
        } else if (fileSize > 1024) {
            float size = (float) fileSize / (1024);
            String format = "%.1f";
            if (size > 100) format = "%.0f";
            return new String[]{String.format(format, size), "KB"};
        } else {
            return new String[]{String.format("%d", fileSize), "B"};
        }
    }

}
