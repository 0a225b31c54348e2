package e.d.a.c.a.d;

/** Stand-in for the adapter library's load-more listener (BRVAH's OnLoadMoreListener). */
public interface f_2 {
    void a();
}
