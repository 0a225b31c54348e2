/*
 * Binds each GushiEntity into an item_home row, setting the title text and loading its image with
 * Glide.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lodjhfj.laokdie.R;

import tai.mengzhu.circle.entity.GushiEntity;

public class GushiAdapter extends BaseQuickAdapter<GushiEntity, BaseViewHolder> {

    public GushiAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, GushiEntity item) {
        helper.setText(R.id.title, item.getTitle());
        // Glide loads the image asynchronously, so it may appear after the row is already shown.
        Glide.with(getContext())
                .load(item.getImage())
                .into((ImageView) helper.getView(R.id.iv));
    }
}
