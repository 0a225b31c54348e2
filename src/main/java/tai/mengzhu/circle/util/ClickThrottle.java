/*
 * Reports whether this call comes within 200 ms of the previous one; every call, rapid or not,
 * resets the shared timestamp.
 */
package tai.mengzhu.circle.util;

/** 快速点击判断
 */
public class ClickThrottle {

    private static long lastCallTime = 0L;

    public static boolean isRapidCall() {
        long currentTime = System.currentTimeMillis();
        long callDiffTime = currentTime - lastCallTime;
        boolean result = callDiffTime <= 200;
        lastCallTime = currentTime;
        return result;
    }
}
