package i.f.m;

import com.google.gson.Gson;

/** Stand-in for RxHttp's JSON helper: gives an object as JSON through Gson. */
public final class d_2 {
    public static String c(Object object) {
        return new Gson().toJson(object);
    }
}
