/*
 * Process-wide debouncer that reports whether a click came within 500 ms of the previous one.
 */
package app.util;

public final class ClickThrottle {

    private static ClickThrottle instance;
    private long lastClickTime;

    public static ClickThrottle getInstance() {
        if (instance == null) {
            synchronized (ClickThrottle.class) {
                if (instance == null) {
                    instance = new ClickThrottle();
                }
            }
        }
        return instance;
    }

    /**
     * Every call records its time, even a rejected one; the first call compares against zero, so
     * it returns false. abs covers a clock set backwards.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeInterval = Math.abs(time - lastClickTime);
        lastClickTime = time;
        return timeInterval < 500;
    }

}
