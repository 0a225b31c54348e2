/*
 * Dismisses a BookDirectoryDialog on click and drops clicks that come within the interval of the
 * last accepted one.
 */
package tai.mengzhu.circle.dialog;

import android.view.View;
import android.widget.Checkable;

import tai.mengzhu.circle.util.ViewClickTimeKt;

public final class DismissClickListener implements View.OnClickListener {
	final View clickView;

	final long duration;

	final BookDirectoryDialog dialog;

	public DismissClickListener(View view, long interval, BookDirectoryDialog bookDirectoryDialog) {
		this.clickView = view;
		this.duration = interval;
		this.dialog = bookDirectoryDialog;
	}

	@Override
	public final void onClick(View view) {
		long currentTimeMillis = System.currentTimeMillis();
		// With interval 200, a click 150 ms after the last accepted one is ignored and one at 250
		// ms dismisses; Checkable views always pass.
		if (currentTimeMillis - ViewClickTimeKt.getLastClickTime(clickView) > this.duration || clickView instanceof Checkable) {
			ViewClickTimeKt.setLastClickTime(clickView, currentTimeMillis);
			this.dialog.dismiss();
		}
	}

}
