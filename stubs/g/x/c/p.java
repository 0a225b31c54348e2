package g.x.c;

/** Stand-in for kotlin's Function2: a function of two arguments. */
public interface p<P1, P2, R> {
    R b(P1 p1, P2 p2);
}
