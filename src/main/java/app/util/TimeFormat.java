/*
 * Formats Date values and millisecond durations as strings. Each call builds its own
 * SimpleDateFormat or Formatter, so no formatter is shared between calls or threads.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeFormat {

    /**
     * Uses the default time zone and a 24-hour clock with dashes and colons; formatDateForFile
     * gives the same fields without separators, for use in file names.
     */
    public static String formatDateTime(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static String formatDateForFile(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return format.format(date);
    }

    /**
     * Zero or negative gives 00:00:00. Sub-second remainders are dropped and hours are not
     * wrapped, so 3725000 gives 01:02:05 and 90000000 gives 25:00:00.
     */
    public static String formatHms(long millisecond){
        if(millisecond <= 0){
            return "00:00:00";
        }
        long seconds = millisecond/1000;
        long second = seconds%60;

        long mimute = (seconds/60)%60;

        long hour = (seconds/3600);

        StringBuilder buffer = new StringBuilder();
        Formatter formatter = new Formatter(buffer, Locale.getDefault());
        return formatter.format("%02d:%02d:%02d",hour,mimute,second).toString();

    }

    /**
     * Hours appear only when non-zero and then unpadded: 125000 gives 02:05, while 3725000 gives
     * 1:02:05.
     */
    public static String formatMinSec(long millisecond){
        if(millisecond <= 0){
            return "00:00";
        }
        long seconds = millisecond/1000;
        long second = seconds%60;

        long mimute = (seconds/60)%60;

        long hour = (seconds/3600);

        StringBuilder buffer = new StringBuilder();
        Formatter formatter = new Formatter(buffer, Locale.getDefault());
        if(hour > 0){
            return formatter.format("%d:%02d:%02d",hour,mimute,second).toString();
        }else {
            return formatter.format("%02d:%02d",mimute,second).toString();
        }


    }

    /**
     * Leading zero units are left out, and zero or negative input gives a bare 0: 65000 gives
     * 1分5秒, 3725000 gives 1时2分5秒, and 999 gives 0秒.
     */
    public static String formatDurationChinese(long duration) {
        if (duration <= 0L) {
            return "0";
        }
        long seconds = duration / 1000L;
        long second = seconds % 60L;
        long minute = seconds / 60L % 60L;
        long hour = seconds / 3600L;
        StringBuilder buffer = new StringBuilder();
        Formatter formatter = new Formatter(buffer, Locale.getDefault());
        if (hour > 0L) {
            return formatter.format("%d时%d分%d秒", hour, minute, second).toString();
        }
        if (minute > 0L) {
            return formatter.format("%d分%d秒", minute, second).toString();
        }
        return formatter.format("%d秒", second).toString();
    }

}
