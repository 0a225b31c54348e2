package tai.mengzhu.circle.util;

import android.view.View;

public final class ViewClickTimeKt {
    public static final <T extends View> long getLastClickTime(T $this$lastClickTime) {
        Object tag = $this$lastClickTime.getTag(1766613352);
        // A missing or non-Long tag reads as 0.
        if (!(tag instanceof Long)) {
            tag = null;
        }

        Long lastTime = (Long) tag;
        return lastTime != null ? lastTime : 0L;
    }

    public static final <T extends View> void setLastClickTime(T $this$lastClickTime, long value) {
        // Must use the same tag key that getLastClickTime reads.
        $this$lastClickTime.setTag(1766613352, value);
    }
}
