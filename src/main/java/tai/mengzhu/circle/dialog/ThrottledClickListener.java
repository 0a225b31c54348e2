/*
 * Wraps the dialog's back button: the last click time is kept per view through ViewClickTimeKt,
 * and only a click far enough after it dismisses the dialog.
 */
package tai.mengzhu.circle.dialog;

import android.view.View;
import android.widget.Checkable;

import tai.mengzhu.circle.util.ViewClickTimeKt;

// Dismisses the dialog, ignoring clicks that come within delayMillis of the previous one.
public final class ThrottledClickListener implements View.OnClickListener {
    final View targetView;
    final long delayMillis;
    final BookSettingDialog settingDialog;

    public ThrottledClickListener(View targetView, long delayMillis, BookSettingDialog settingDialog) {
        this.targetView = targetView;
        this.delayMillis = delayMillis;
        this.settingDialog = settingDialog;
    }

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // With delayMillis 200 and a last click at 1000 ms, a click at 1150 is dropped (150 is not
        // over 200) while one at 1250 dismisses; Checkable views are never throttled.
        if (currentTime - ViewClickTimeKt.getLastClickTime(targetView) > delayMillis || targetView instanceof Checkable) {
            // Time is recorded only for accepted clicks, so dropped clicks don't extend the wait.
            ViewClickTimeKt.setLastClickTime(targetView, currentTime);
            settingDialog.dismiss();
        }
    }
}
