package g;

/** Stand-in for kotlin.Unit under its short name: the one value of a function that returns nothing. */
public final class q {
    public static final q a = new q();

    private q() {
    }
}
