package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Keeps one selected position; it starts at 0 before any call.
 */
public abstract class SingleSelectAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int selectedPosition;

    public SingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public boolean selectPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }
        // Reselecting the current position, or one past getItemCount() - 1, changes nothing and
        // returns false.
        if (position > getItemCount() - 1) {
            return false;
        }
        int last = selectedPosition;
        selectedPosition = position;
        // Both the old and the new row get notifyItemChanged().
        notifyItemChanged(last);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
