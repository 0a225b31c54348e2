package g.x.c;

/** Stand-in for kotlin's Function3: a function of three arguments. */
public interface q<P1, P2, P3, R> {
    R a(P1 p1, P2 p2, P3 p3);
}
