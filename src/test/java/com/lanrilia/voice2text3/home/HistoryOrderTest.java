package com.lanrilia.voice2text3.home;

import android.os.Environment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryOrderTest {
    @Test
    public void probe() throws Exception {
        System.out.println("PROBE ext=" + Environment.getExternalStorageDirectory() + " pub=" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
          + " appext=" + RuntimeEnvironment.getApplication().getExternalFilesDir(null));
    }
}
