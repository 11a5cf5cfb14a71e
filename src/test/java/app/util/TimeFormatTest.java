/*
 * Pins each TimeFormat formatter at the millisecond values where its output changes, including
 * negative input, sub-second remainders and hour counts past two digits.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Where TimeFormat's durations change shape. */
public class TimeFormatTest {

    private static final long HOUR = 3_600_000L;

    @Test
    public void hmsAlwaysShowsHours() {
        // Negative input shows as zero, and 999 ms truncates to 0 seconds rather than rounding up.
        assertEquals("00:00:00", TimeFormat.formatHms(-1));
        assertEquals("00:00:00", TimeFormat.formatHms(999));
        assertEquals("00:59:59", TimeFormat.formatHms(HOUR - 1));
        assertEquals("100:00:00", TimeFormat.formatHms(100 * HOUR));
    }

    @Test
    public void minSecAddsHoursOnlyFromOneHour() {
        assertEquals("00:00", TimeFormat.formatMinSec(0));
        assertEquals("59:59", TimeFormat.formatMinSec(HOUR - 1));
        assertEquals("1:00:00", TimeFormat.formatMinSec(HOUR));
    }

    @Test
    public void chineseDurationDropsEmptyLeadingUnits() {
        // Zero gives a bare 0 with no unit, while 999 ms already gives 0秒, so the two inputs take
        // different paths.
        assertEquals("0", TimeFormat.formatDurationChinese(0));
        assertEquals("0秒", TimeFormat.formatDurationChinese(999));
        assertEquals("1分0秒", TimeFormat.formatDurationChinese(60_000));
        assertEquals("1时0分5秒", TimeFormat.formatDurationChinese(HOUR + 5_000));
    }
}
