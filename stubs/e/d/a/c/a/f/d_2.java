package e.d.a.c.a.f;

/** Stand-in for the mark of an adapter that loads more: BRVAH's LoadMoreModule. */
public interface d_2 extends com.chad.library.adapter.base.module.LoadMoreModule {
}
