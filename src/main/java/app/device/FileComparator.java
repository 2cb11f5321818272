package app.device;

import java.io.File;
import java.util.Comparator;

/**
 * 按修改时间排序文件，新的在前.
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        // Long.compare avoids the overflow of subtracting. Missing files report 0 and sort last.
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
