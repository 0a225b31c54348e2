package g.x.d;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for kotlin's Intrinsics under its short name; hands on to kotlin-stdlib's. */
public final class j {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
