/*
 * Builds the home from bundled data: one tappable label per famous-line type, each opening that
 * type's list, and the poem list filled from the local database. Two tabs switch between this home
 * and the book library fragment. The fragment is created on first use and after that is only
 * hidden and shown.
 */
package tai.mengzhu.circle.activty

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lodjhfj.laokdie.R
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.GushiAdapter
import tai.mengzhu.circle.fragment.BookFragment
import tai.mengzhu.circle.util.LocalDatabase

/** Home: the famous-line types and the poems, with the book library on the second tab. */
class MainActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // Labels follow the order of the resource array, and the tapped label's own text is passed
        // as the "type" extra.
        for (type in resources.getStringArray(R.array.mingju_types)) {
            val button = TextView(mContext)
            button.text = type
            button.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            // The padding is in px, so it does not scale with screen density.
            button.setPadding(24, 16, 24, 16)
            button.setOnClickListener {
                startActivity(Intent(mContext, MingjuListActivity::class.java).putExtra("type", type))
            }
            findViewById<LinearLayout>(R.id.ll_types).addView(button)
        }
        val adapter = GushiAdapter()
        findViewById<RecyclerView>(R.id.rv_gushi).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_gushi).adapter = adapter
        // The poems are read synchronously during onCreate.
        adapter.setList(LocalDatabase.getAllGushi())
        findViewById<View>(R.id.tab_home).setOnClickListener { showTab(false) }
        findViewById<View>(R.id.tab_book).setOnClickListener { showTab(true) }
        // At start no library fragment exists yet, so this call only marks the home tab and
        // returns.
        showTab(false)
    }

    /** Shows the home, or the book library, which is created on its first showing. */
    private fun showTab(library: Boolean) {
        findViewById<View>(R.id.tab_home).isSelected = !library
        findViewById<View>(R.id.tab_book).isSelected = library
        findViewById<View>(R.id.home).visibility = if (library) View.GONE else View.VISIBLE
        // The fragment is looked up by tag rather than kept in a field, so a fragment the manager
        // restored is reused instead of being added a second time.
        val fragment = supportFragmentManager.findFragmentByTag("book")
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment == null) {
            // Home with no library yet leaves nothing to hide, so the begun transaction is dropped
            // without a commit.
            if (!library) return
            transaction.add(R.id.container, BookFragment(), "book")
        } else if (library) {
            transaction.show(fragment)
        } else {
            transaction.hide(fragment)
        }
        // commitNow runs at once, so the library's view exists and is shown by the time the tap
        // handler returns.
        transaction.commitNow()
    }
}
