/*
 * Shows a dialog listing a book's directory entries, where entries with child titles expand into a
 * nested list of those titles. The constructor stores the list, the selected entry and the
 * selected sub title. initViews binds them to a BookDirectoryAdapter and scrolls to the row whose
 * title matches the selected entry. A tap on a childless row or on a child title calls the
 * caller's callback with the entry, the chosen sub title (empty for childless rows) and this
 * dialog. The close button dismisses the dialog through DismissClickListener.
 */
package tai.mengzhu.circle.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lodjhfj.laokdie.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.adapter.SingleSelectAdapter;
import tai.mengzhu.circle.base.BaseDialog;
import tai.mengzhu.circle.entity.BookDirectoryModel;
import tai.mengzhu.circle.util.ClickThrottle;

public final class BookDirectoryDialog extends BaseDialog {

	private final List<BookDirectoryModel> items;

	private final String title;

	private final BookDirectoryModel selectedItem;

	private final String subTitle;

	private final Function3<BookDirectoryModel, String, BookDirectoryDialog, Unit> callback;

	public BookDirectoryDialog(
			Context context, String title, List<BookDirectoryModel> list,
			BookDirectoryModel selectedItem, String subTitle, Function3<? super BookDirectoryModel, ? super String, ? super BookDirectoryDialog, Unit> onCallback) {
		super(context);
		// selectedItem is the one argument not checked for null. It may be null, and then no row is
		// highlighted or scrolled to.
		Intrinsics.checkNotNullParameter(context, "mContext");
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(list, "list");
		Intrinsics.checkNotNullParameter(subTitle, "subTitle");
		Intrinsics.checkNotNullParameter(onCallback, "onCallback");
		this.title = title;
		this.items = list;
		this.selectedItem = selectedItem;
		this.subTitle = subTitle;
		// onCallback's wildcard type is narrowed to the exact field type by an unchecked cast.
		this.callback = (Function3<BookDirectoryModel, String, BookDirectoryDialog, Unit>) onCallback;
	}

	// Default-argument bridge: mask bit 0x8 drops the selected item, bit 0x10 uses an empty sub title.
	public BookDirectoryDialog(
			Context context, String title, List list, BookDirectoryModel selectedItem, String subTitle, Function3 onCallback,
			int mask, DefaultConstructorMarker marker) {
		// With mask 0x18 both defaults apply: selectedItem becomes null and subTitle becomes an
		// empty string; other mask bits are ignored here.
		this(context, title, list, (mask & 8) != 0 ? null : selectedItem, (mask & 0x10) != 0 ? "" : subTitle, onCallback);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_book_directory;
	}

	@Override
	protected void initViews() {
		QMUIAlphaImageButton ib_close = findViewById(ViewIds.ib_close);
		// Clicks on the close button within 200 ms of the last accepted one are ignored.
		ib_close.setOnClickListener(new DismissClickListener(ib_close, 200, this));
		TextView textView = findViewById(ViewIds.tv_title);
		Intrinsics.checkNotNullExpressionValue(textView, "tv_title");
		// The header shows the book title inside 《》 brackets, followed by -目录.
		textView.setText("《" + this.title + "》-目录");
		RecyclerView recyclerView = findViewById(ViewIds.rv_list);
		Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_list");
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter's sub-click function forwards the entry and sub title to the dialog's
		// callback and adds this dialog as the third argument.
		BaseQuickAdapter<BookDirectoryModel, BaseViewHolder> bookDirectoryAdapter = new BookDirectoryAdapter(this.selectedItem, this.subTitle, new Function2<BookDirectoryModel, String, Unit>() {

			@Override
			public final Unit invoke(BookDirectoryModel model, String subTitle) {
				Intrinsics.checkNotNullParameter(model, "model");
				Intrinsics.checkNotNullParameter(subTitle, "subTitle");
				BookDirectoryDialog.this.getCallback().invoke(model, subTitle, BookDirectoryDialog.this);
				return Unit.INSTANCE;
			}
		});
		recyclerView.setAdapter(bookDirectoryAdapter);
		// Items go in before the search, which runs over getData() and matches by title, not identity.
		bookDirectoryAdapter.setList(this.items);
		BookDirectoryModel bookDirectoryModel = this.selectedItem;
		if (bookDirectoryModel != null) {
			// The loop keeps the index from the last title match; if nothing matches, i stays -1
			// and no scroll happens.
			int i = -1;
			for (BookDirectoryModel next : bookDirectoryAdapter.getData()) {
				if (Intrinsics.areEqual(next.getTitle(), bookDirectoryModel.getTitle())) {
					i = bookDirectoryAdapter.getData().indexOf(next);
				}
			}
			if (i > -1) {
				recyclerView.scrollToPosition(i);
			}
		}
	}

	@Override
	protected boolean isWindowFullWidth() {
		return true;
	}

	@Override
	protected boolean isDimBehind() {
		return true;
	}

	public final Function3<BookDirectoryModel, String, BookDirectoryDialog, Unit> getCallback() {
		return this.callback;
	}


	/**
	 * Binds one directory entry per row. Childless rows are coloured by whether their title
	 * matches selectedItem. Rows with children hold a nested SubTitleAdapter list that starts
	 * collapsed and opens only for the selected entry. ExpandClickListener handles each row's
	 * click.
	 */
	public static final class BookDirectoryAdapter extends SingleSelectAdapter<BookDirectoryModel, BaseViewHolder> {
		private final BookDirectoryModel selectedItem;

		private final String subTitle;

		private final Function2<BookDirectoryModel, String, Unit> onSubClick;

		public BookDirectoryAdapter(
				BookDirectoryModel selectedItem, String subTitle, Function2<? super BookDirectoryModel, ? super String, Unit> onSubClick) {
			super(R.layout.item_book_directory);
			Intrinsics.checkNotNullParameter(subTitle, "subTitle");
			Intrinsics.checkNotNullParameter(onSubClick, "onSubClick");
			this.selectedItem = selectedItem;
			this.subTitle = subTitle;
			this.onSubClick = (Function2<BookDirectoryModel, String, Unit>) onSubClick;
		}

		@Override
		protected void convert(BaseViewHolder baseViewHolder, final BookDirectoryModel bookDirectoryModel) {
			Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
			Intrinsics.checkNotNullParameter(bookDirectoryModel, "item");
			final RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_sub);
			final ImageView imageView = baseViewHolder.getView(R.id.icon_mark);
			TextView textView = baseViewHolder.getView(R.id.tv_title);
			Collection<String> childTileList = bookDirectoryModel.getChildTileList();
			boolean noChildren = false;
			// A null child list and an empty one are both treated as no children.
			if (childTileList == null || childTileList.isEmpty()) {
				noChildren = true;
			}
			if (noChildren) {
				imageView.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
				// The colour is set here only when selectedItem is non-null; when it is null,
				// neither branch runs.
				BookDirectoryModel selected = this.selectedItem;
				if (selected != null) {
					if (Intrinsics.areEqual(bookDirectoryModel.getTitle(), selected.getTitle())) {
						// The row whose title equals the selected entry's title is passed to
						// org.jetbrains.anko.b.b with colorPrimary; all other childless rows get
						// #1E1E1E.
						org.jetbrains.anko.b.b(textView, R.color.colorPrimary);
					} else {
						textView.setTextColor(Color.parseColor("#1E1E1E"));
					}
				}
			} else {
				textView.setTextColor(Color.parseColor("#1E1E1E"));
				imageView.setSelected(false);
				imageView.setVisibility(View.VISIBLE);
				// Each bind starts with the sub list hidden and the icon unselected, so a rebound
				// row loses any expansion made by tapping unless the check below reopens it.
				recyclerView.setVisibility(View.GONE);
				// A new SubTitleAdapter and layout manager are built on every bind of this row.
				final SubTitleAdapter subTitleAdapter = new SubTitleAdapter(this.subTitle);
				recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
				recyclerView.setAdapter(subTitleAdapter);
				subTitleAdapter.setList(bookDirectoryModel.getChildTileList());
				subTitleAdapter.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
						Intrinsics.checkNotNullParameter(baseQuickAdapter, "adapter");
						Intrinsics.checkNotNullParameter(view, "view");
						// Taps flagged by ClickThrottle.isRapidCall() are dropped before they
						// reach onSubClick.
						if (ClickThrottle.isRapidCall()) {
							return;
						}
						// The tapped child title is passed along with its parent entry.
						BookDirectoryAdapter.this.getOnSubClick().invoke(bookDirectoryModel, subTitleAdapter.getItem(position));
					}
				});
				BookDirectoryModel selected = this.selectedItem;
				// The list opens only when all three hold: selectedItem is non-null, this entry's
				// children contain subTitle, and the titles match. Example: selected entry A with
				// subTitle x opens row A if its children include x, while row B stays closed even
				// if it also lists x.
				if (selected != null && bookDirectoryModel.getChildTileList().contains(this.subTitle) && Intrinsics.areEqual(bookDirectoryModel.getTitle(), selected.getTitle())) {
					recyclerView.setVisibility(View.VISIBLE);
					imageView.setSelected(true);
				}

			}
			baseViewHolder.setText(R.id.tv_title, bookDirectoryModel.getTitle());
			View view = baseViewHolder.itemView;
			// A fresh listener is made on each bind and captures this row's entry, sub list and
			// icon, so toggling acts on the current binding.
			view.setOnClickListener(new ExpandClickListener(view, 200, this, bookDirectoryModel, recyclerView, imageView));
		}

		public final Function2<BookDirectoryModel, String, Unit> getOnSubClick() {
			return this.onSubClick;
		}
	}

	/**
	 * Lists the child titles of one entry; the title equal to subTitle is passed to
	 * org.jetbrains.anko.b.b with colorPrimary, and every other title with black444.
	 */
	public static final class SubTitleAdapter extends SingleSelectAdapter<String, BaseViewHolder> {

		private final String subTitle;

		public SubTitleAdapter(String subTitle) {
			super(R.layout.item_book_sub);
			Intrinsics.checkNotNullParameter(subTitle, "subTitle");
			this.subTitle = subTitle;
		}

		@Override
		protected void convert(BaseViewHolder baseViewHolder, String item) {
			Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
			Intrinsics.checkNotNullParameter(item, "item");
			TextView textView = baseViewHolder.getView(R.id.tv_sub);
			org.jetbrains.anko.b.b(textView, Intrinsics.areEqual(item, this.subTitle) ? R.color.colorPrimary : R.color.black444);
			baseViewHolder.setText(R.id.tv_sub, item);
		}
	}
}
