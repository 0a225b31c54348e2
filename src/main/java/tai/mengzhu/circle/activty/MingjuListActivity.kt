/*
 * Shows the entries stored for the category named by the "type" intent extra in a single-column
 * list with 14dp spacing, and copies a tapped entry's content to the clipboard. The same extra is
 * used as the top-bar title and as the database query key, so both always match. The adapter field
 * is created before it is attached to the list and filled, and the click listener later reads
 * items back from that same field. The back button in the top bar simply finishes the activity.
 */
package tai.mengzhu.circle.activty

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lodjhfj.laokdie.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.MingjuAdapter
import tai.mengzhu.circle.decoration.GridSpaceItemDecoration
import tai.mengzhu.circle.util.LocalDatabase

class MingjuListActivity : AdActivity() {
    private lateinit var adapter: MingjuAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_mingju_list
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftImageButton(R.mipmap.back_icon_w, R.id.qmui_topbar_item_left_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(intent.getStringExtra("type")).setTextColor(Color.WHITE)
        adapter = MingjuAdapter()
        findViewById<RecyclerView>(ViewIds.list).layoutManager = GridLayoutManager(mContext, 1)
        findViewById<RecyclerView>(ViewIds.list).addItemDecoration(
            GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(mContext, 14), QMUIDisplayHelper.dp2px(mContext, 14))
        )
        findViewById<RecyclerView>(ViewIds.list).adapter = adapter
        // A missing "type" extra makes getStringExtra return null, and that null is passed
        // straight into the query.
        adapter.setList(LocalDatabase.getMingjuByType(intent.getStringExtra("type")))
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads from the typed adapter field rather than the wildcard-typed callback
                // parameter, so the item comes back as an entity with a content property.
                val entity = this@MingjuListActivity.adapter.getItem(position)
                val clip = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clip.setText(entity.content)
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
