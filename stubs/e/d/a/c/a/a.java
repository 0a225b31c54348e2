package e.d.a.c.a;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the adapter library's base adapter under its short name: a BaseQuickAdapter of
 * BaseRecyclerViewAdapterHelper whose short-named members hand on to BRVAH's own.
 */
public abstract class a<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public a(int layoutResId) {
        super(layoutResId, null);
    }

    /** convert: binds one item to its row. */
    protected abstract void H(VH holder, T item);

    @Override
    protected void convert(VH holder, T item) {
        H(holder, item);
    }

    public Context O() {
        return getContext();
    }

    public List<T> P() {
        return getData();
    }

    public T X(int position) {
        return getItem(position);
    }

    public int Y(T item) {
        return getItemPosition(item);
    }

    public int e() {
        return getItemCount();
    }

    public void k(int position) {
        notifyItemChanged(position);
    }

    public void p0(Collection<? extends T> list) {
        setList(list);
    }

    public void C(Collection<? extends T> list) {
        addData(list);
    }

    public void m0(int layoutResId) {
        setEmptyView(layoutResId);
    }

    public void t0(e.d.a.c.a.d.d_2 listener) {
        setOnItemClickListener((adapter, view, position) -> listener.a(this, view, position));
    }

    /** The load-more module; the adapter must be marked with e.d.a.c.a.f.d_2. */
    public LoadMore Z() {
        return new LoadMore(getLoadMoreModule());
    }

    /** BRVAH's BaseLoadMoreModule under the short names its callers use. */
    public static final class LoadMore {
        private final BaseLoadMoreModule module;

        LoadMore(BaseLoadMoreModule module) {
            this.module = module;
        }

        public boolean p() {
            return module.isLoading();
        }

        public void q() {
            module.loadMoreComplete();
        }

        public void r(boolean gone) {
            module.loadMoreEnd(gone);
        }

        public void v(e.d.a.c.a.d.f_2 listener) {
            module.setOnLoadMoreListener(listener::a);
        }
    }
}
