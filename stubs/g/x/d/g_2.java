package g.x.d;

/** Stand-in for kotlin's DefaultConstructorMarker: marks the default-argument constructors. */
public final class g_2 {
    private g_2() {
    }
}
