/*
 * Saves and reads a per-view last-click time in the view's tag, using one fixed tag key shared by
 * both methods.
 */
package tai.mengzhu.circle.util;

import android.view.View;

public final class ViewClickTimeKt {
    public static final <T extends View> long getLastClickTime(T view) {
        Object tag = view.getTag(1766613352);
        // A missing tag, or a tag of another type, reads as 0.
        if (!(tag instanceof Long)) {
            tag = null;
        }

        Long lastTime = (Long) tag;
        return lastTime != null ? lastTime : 0L;
    }

    public static final <T extends View> void setLastClickTime(T view, long value) {
        view.setTag(1766613352, value);
    }
}
