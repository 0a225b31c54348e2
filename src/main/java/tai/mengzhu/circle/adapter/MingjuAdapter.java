/*
 * Binds each MingjuEntity into an item_mingju row; only its content text is bound, and it goes
 * into the view whose id is title.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lodjhfj.laokdie.R;

import tai.mengzhu.circle.entity.MingjuEntity;

public class MingjuAdapter extends BaseQuickAdapter<MingjuEntity, BaseViewHolder> {

    public MingjuAdapter() {
        super(R.layout.item_mingju);
    }

    @Override
    protected void convert(BaseViewHolder helper, MingjuEntity item) {
        helper.setText(R.id.title, item.getContent());
    }
}
