/*
 * Checks ReporterImpl's singleton: a null context yields no instance, and the first real context
 * fixes both the instance and its app id. Reports and log collection then go through that
 * instance.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import c1.ReportInput;
import c1.ReportResult;

@RunWith(RobolectricTestRunner.class)
public class ReporterImplTest {

    @Test
    public void firstInstanceServesEveryCallThroughTheSdk() throws Exception {
        // The static instance is cleared first so that an instance left by an earlier test cannot
        // answer with its own app id.
        ReporterImpl.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        assertNull(ReporterImpl.getInstance(null, "app-1"));
        Reporter reporter = ReporterImpl.getInstance(context, "app-1");
        assertSame(reporter, ReporterImpl.getInstance(context, "app-2"));

        ReportResult result = reporter.report(new ReportInput("login", Collections.singletonMap("k", "v")));
        assertTrue(result.isSuccess());
        assertEquals("app-1", result.getData().get("appId"));
        assertEquals("v", result.getData().get("k"));

        File log = new File(context.getFilesDir(), "report.log");
        // logCollect answers false while the log file is missing and true once it exists.
        assertFalse(reporter.logCollect(log.getPath()));
        assertTrue(log.createNewFile());
        assertTrue(reporter.logCollect(log.getPath()));
    }
}
