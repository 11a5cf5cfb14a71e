package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** formatFileSize's unit boundaries (B below 1024, then KB, MB and GB in 1024s). */
@RunWith(RobolectricTestRunner.class) // FileUtil's static init reads the app's files dir
public class FileUtilTest {

    @Test
    public void fileSizeUnitBoundaries() {
        assertEquals("0B", FileUtil.formatFileSize(0));
        assertEquals("1023B", FileUtil.formatFileSize(1023));
        assertEquals("1.0KB", FileUtil.formatFileSize(1024));
        assertEquals("1.5KB", FileUtil.formatFileSize(1536));
        assertEquals("1024.0KB", FileUtil.formatFileSize(1_048_575));
        assertEquals("1.0MB", FileUtil.formatFileSize(1_048_576));
        assertEquals("1.0GB", FileUtil.formatFileSize(1_073_741_824));
    }
}
