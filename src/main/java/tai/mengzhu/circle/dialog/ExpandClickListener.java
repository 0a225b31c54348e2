/*
 * Handles a tap on a directory row, using the same per-view time throttle as DismissClickListener.
 * An entry without child titles is reported straight to the adapter's onSubClick with an empty sub
 * title. An entry with children toggles its sub list between shown and hidden and marks the icon
 * selected while the list is shown.
 */
package tai.mengzhu.circle.dialog;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

import tai.mengzhu.circle.entity.BookDirectoryModel;
import tai.mengzhu.circle.util.ViewClickTimeKt;

public final class ExpandClickListener implements View.OnClickListener {

	final View clickView;

	final long duration;

	final BookDirectoryDialog.BookDirectoryAdapter adapter;

	final BookDirectoryModel model;

	final RecyclerView subList;

	final ImageView icon;

	public ExpandClickListener(
			View view, long interval, BookDirectoryDialog.BookDirectoryAdapter bookDirectoryAdapter, BookDirectoryModel bookDirectoryModel, RecyclerView recyclerView,
			ImageView imageView) {
		this.clickView = view;
		this.duration = interval;
		this.adapter = bookDirectoryAdapter;
		this.model = bookDirectoryModel;
		this.subList = recyclerView;
		this.icon = imageView;
	}

	@Override
	public final void onClick(View view) {
		long currentTimeMillis = System.currentTimeMillis();
		// A tap within duration ms of the last accepted tap on this view is dropped unless the
		// view is Checkable; the accepted time is recorded before any action.
		if (currentTimeMillis - ViewClickTimeKt.getLastClickTime(clickView) > this.duration || clickView instanceof Checkable) {
			ViewClickTimeKt.setLastClickTime(clickView, currentTimeMillis);
			// Entries without children are picked directly; others expand or collapse their sub list.
			Collection<String> childTileList = model.getChildTileList();
			if (childTileList == null || childTileList.isEmpty()) {
				this.adapter.getOnSubClick().invoke(this.model, "");
				return;
			} else if (this.subList.getVisibility() == View.VISIBLE) {
				this.subList.setVisibility(View.GONE);
				this.icon.setSelected(false);
				return;
			} else {
				this.subList.setVisibility(View.VISIBLE);
				this.icon.setSelected(true);
				return;
			}
		}
	}
}
