package com.lanrilia.voice2text3.launcher;

import com.lanrilia.voice2text3.StartTesting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchTimingTest {
    @Test
    public void timing() throws Exception {
        long t0 = System.currentTimeMillis();
        ApiServer server = StartTesting.startServer();
        long t1 = System.currentTimeMillis();
        StartTesting.register("13800000001", "pw1");
        long t2 = System.currentTimeMillis();
        StartTesting.loginCode("13800000001", "pw1");
        long t3 = System.currentTimeMillis();
        System.out.println("TIMING start=" + (t1 - t0) + " first=" + (t2 - t1) + " second=" + (t3 - t2));
        server.stop();
    }
}
