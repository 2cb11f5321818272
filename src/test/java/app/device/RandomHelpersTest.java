package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class RandomHelpersTest {

    @Test
    public void fileSizesAndRandomValuesKeepTheirRules() {
        assertArrayEquals(new String[]{"1024", "B"}, FileSizeFormatter.formatFileSize(1024));
        assertArrayEquals(new String[]{"150", "KB"}, FileSizeFormatter.formatFileSize(150 * 1024 + 400));
        assertArrayEquals(new String[]{"200", "MB"}, FileSizeFormatter.formatFileSize(200L << 20));
        assertEquals("GB", FileSizeFormatter.formatFileSize(3L << 30)[1]);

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
        int[] shuffled = RandomUtil.shuffledIndices(8);
        Arrays.sort(shuffled);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, shuffled);
    }
}
