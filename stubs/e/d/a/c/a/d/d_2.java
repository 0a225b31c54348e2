package e.d.a.c.a.d;

/** Stand-in for the adapter library's item click listener (BRVAH's OnItemClickListener). */
public interface d_2 {
    void a(e.d.a.c.a.a<?, ?> adapter, android.view.View view, int position);
}
