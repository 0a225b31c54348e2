/*
 * Shows a paged three-column grid of books fetched from the "api/baZi/getAncientBooksPage"
 * endpoint, with pull-to-refresh and load-more. The page counter is shared state: a refresh resets
 * it to 1, and only a successful non-empty response advances it. Refresh and load-more each return
 * early while the other is running, so only one request moves the counter at a time. Page 1
 * replaces the list and later pages append to it. An empty or failed page ends load-more and shows
 * the tv_end label, and tapping a book opens BookActivity.
 */
package tai.mengzhu.circle.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lodjhfj.laokdie.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.h_2
import i.f.i.o
import io.reactivex.rxjava3.functions.Consumer
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.activty.BookActivity
import tai.mengzhu.circle.ad.AdFragment
import tai.mengzhu.circle.adapter.SingleSelectAdapter
import tai.mengzhu.circle.decoration.GridSpaceItemDecoration
import tai.mengzhu.circle.entity.BookModel
import tai.mengzhu.circle.entity.BookResp
import tai.mengzhu.circle.util.ClickThrottle

class BookFragment : AdFragment() {
    private lateinit var mAdapter: BookAdapter
    /**
     * Next page to request, 1-based.
     */
    private var page = 1
    private val pageSize = 15

    override fun getLayoutId(): Int {
        return R.layout.fragment_book
    }


    override fun initView() {
        requireView().findViewById<QMUITopBarLayout>(ViewIds.bookTopBar).setTitle("书库")
        setupList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class BookAdapter :
        SingleSelectAdapter<BookModel, BaseViewHolder>(R.layout.item_book_list),
        LoadMoreModule {
        /**
         * Binds the plain title to tv_title and a vertical version of it to tv_name.
         */
        override fun convert(holder: BaseViewHolder, item: BookModel) {
            holder.setText(R.id.tv_title, item.bookName)
            // A null or empty bookName leaves tv_name blank.
            var name: String = ""
            if (!item.bookName.isNullOrEmpty()) {
                // Stack the title's characters vertically, one per line
                for (c in item.bookName.toString()) {
                    name = name + c + "\n"
                }
                // Drops the trailing newline, so "诗经" becomes "诗\n经\n" and then "诗\n经". The name
                // is non-empty here, so lastIndexOf never returns -1.
                name = name.substring(0, name.lastIndexOf("\n"))
            }
            holder.setText(R.id.tv_name, name)
        }

    }

    fun setupList() {
        mAdapter = BookAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.rv_list).adapter = mAdapter
        requireView().findViewById<RecyclerView>(ViewIds.rv_list).layoutManager = GridLayoutManager(
            mContext, 3, GridLayoutManager.VERTICAL, false
        )

        requireView().findViewById<RecyclerView>(ViewIds.rv_list).addItemDecoration(
            GridSpaceItemDecoration(3, 24, 46)
        )

        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Taps that ClickThrottle reports as rapid are dropped.
                if (ClickThrottle.isRapidCall()) return
                BookActivity.start(
                    mContext,
                    mAdapter.getItem(position)
                )
            }

        })
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Skipped while a load-more is in flight, so a reset to page 1 cannot
                    // interleave with an append.
                    if (mAdapter.loadMoreModule.isLoading) {
                        return
                    }
                    requireView().findViewById<TextView>(ViewIds.tv_end).setVisibility(View.GONE)
                    page = 1
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout).setRefreshing(true)
                    loadBooks()
                }
            })
        // The first load runs as a refresh with the spinner on, so the load-more listener
        // registered below returns early until that response arrives.
        page = 1
        requireView().findViewById<TextView>(ViewIds.tv_end).setVisibility(View.GONE)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout).setRefreshing(true)
        loadBooks()
        mAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Skipped while a refresh is loading page 1.
                if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing()) {
                    return
                }
                loadBooks()
            }
        })

    }

    fun loadBooks() {
        val request = o.n("api/baZi/getAncientBooksPage")
        request.q("page", page)
        request.q("limit", pageSize)
        request.b(
                BookResp::class.java
            )
            .g(h_2.c(this))
            .a(object : Consumer<BookResp> {
                // Clears the spinner before any branch, so every response ends the refreshing
                // state.
                override fun accept(t: BookResp) {
                    if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing()) {
                        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout).setRefreshing(false)
                    }
                    // A non-200 code or empty data is treated as the end of the list. On page 1 it
                    // also empties the list and shows the empty view.
                    if (t.code != 200 || t.data.isNullOrEmpty()) {
                        if (page == 1) {
                            mAdapter.setList(java.util.ArrayList())
                            mAdapter.setEmptyView(R.layout.layout_empty_view)
                        }
                        mAdapter.loadMoreModule.loadMoreEnd(true)
                        requireView().findViewById<TextView>(ViewIds.tv_end).setVisibility(View.VISIBLE)
                        return
                    }
                    if (page == 1) {
                        mAdapter.setList(t.data)
                    } else
                        mAdapter.addData(t.data)
                    // Example with pageSize 15: a full page of 15 moves page from 1 to 2 and
                    // allows another load, but 7 items end load-more.
                    page++
                    if (t.data.size < pageSize) {
                        mAdapter.loadMoreModule.loadMoreEnd(true)
                        requireView().findViewById<TextView>(ViewIds.tv_end).setVisibility(View.VISIBLE)
                        return
                    }
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
            }, object : Consumer<Throwable> {
                // A failure is handled like an empty response. After one, loading stops until a
                // pull-to-refresh starts again from page 1.
                override fun accept(t: Throwable) {
                    if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing()) {
                        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout).setRefreshing(false)
                    }
                    if (page == 1) {
                        mAdapter.setList(java.util.ArrayList())
                        mAdapter.setEmptyView(R.layout.layout_empty_view)
                    }
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                    requireView().findViewById<TextView>(ViewIds.tv_end).setVisibility(View.VISIBLE)
                }
            })
    }


}
