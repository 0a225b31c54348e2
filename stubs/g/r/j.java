package g.r;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin's collections helpers under their short name; hands on to kotlin-stdlib. */
public final class j {
    @SafeVarargs
    public static <T> List<T> k(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }
}
