package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RandomHelpersTest {

    @Test
    public void fileSizesAndRandomValuesKeepTheirRules() {
        // 1024 bytes still show as B. 150 * 1024 + 400 = 154000 bytes show as 150 KB, without a
        // fraction.
        assertArrayEquals(new String[]{"1024", "B"}, FileSizeFormatter.formatFileSize(1024));
        assertArrayEquals(new String[]{"150", "KB"}, FileSizeFormatter.formatFileSize(150 * 1024 + 400));
        // 200 << 20 is exactly 200 MB, and 3 << 30 reaches GB.
        assertArrayEquals(new String[]{"200", "MB"}, FileSizeFormatter.formatFileSize(200L << 20));
        assertEquals("GB", FileSizeFormatter.formatFileSize(3L << 30)[1]);

        // 500 draws from 0 to 1 must hit 1 at least once, so randomInt includes its upper bound.
        // randomDouble's upper bound is excluded.
        boolean maxSeen = false;
        for (int i = 0; i < 500; i++) {
            maxSeen |= RandomRange.randomInt(0, 1) == 1;
            int oneToN = RandomUtil.randomOneToN(3);
            assertTrue(oneToN >= 1 && oneToN <= 3);
            int n = RandomRange.randomInt(5, 10);
            assertTrue(n >= 5 && n <= 10);
            double d = RandomRange.randomDouble(1.5, 2.5);
            assertTrue(d >= 1.5 && d < 2.5);
        }
        assertTrue(maxSeen);
        // Sorted, the shuffle of 8 must be exactly 0 to 7, with no index lost or repeated.
        int[] shuffled = RandomUtil.shuffledIndices(8);
        Arrays.sort(shuffled);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, shuffled);
    }

    @Test
    public void adaptiveIconsOfTheAppAndOfAnArchiveBecomeBitmapsAndAPlainFileHasNoIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Drawable adaptive = new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE),
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888)));
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), adaptive);
        // The 108 x 108 adaptive icon comes back as a bitmap 72 px wide.
        assertEquals(72, DeviceUtils.getAppIcon(app).getWidth());

        File apk = File.createTempFile("app", ".apk");
        PackageInfo info = new PackageInfo();
        info.packageName = "test.archive";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        shadowOf(app.getPackageManager()).setApplicationIcon(info.packageName, adaptive);
        assertEquals(72, DeviceUtils.getArchiveIcon(app, apk.getPath()).getWidth());

        // A file that is not an archive yields null instead of an icon.
        assertNull(DeviceUtils.getArchiveIcon(app, File.createTempFile("note", ".txt").getPath()));
    }
}
