/*
 * Takes the book as a serialized extra and titles the top bar with its name. It fills the list
 * with the book's chapters through the directory dialog's adapter, which is used here outside any
 * dialog.
 */
package tai.mengzhu.circle.activty

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lodjhfj.laokdie.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.dialog.BookDirectoryDialog
import tai.mengzhu.circle.entity.BookModel

/** A book: its name and its directory; a chapter or sub title picked opens the reader on it. */
class BookActivity : AdActivity() {

    companion object {
        /**
         * The whole book, directory included, travels as one Serializable extra under "book", the
         * key that initView reads back.
         */
        fun start(context: Context, book: BookModel) {
            context.startActivity(Intent(context, BookActivity::class.java).putExtra("book", book))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mingju_list
    }

    override fun initView() {
        // The cast throws if the screen was started without a "book" extra.
        val book = intent.getSerializableExtra("book") as BookModel
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftImageButton(R.mipmap.back_icon_w, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(book.bookName).setTextColor(Color.WHITE)
        // The reader gets the whole book and not only the pick, because its directory button lists
        // every chapter again; the test shows subTitle arriving empty for a chapter picked whole.
        val adapter = BookDirectoryDialog.BookDirectoryAdapter(null, "") { chapter, subTitle ->
            BookReadActivity.start(mContext, book, chapter, subTitle)
        }
        findViewById<RecyclerView>(ViewIds.list).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(ViewIds.list).adapter = adapter
        adapter.setList(book.directory)
    }
}
