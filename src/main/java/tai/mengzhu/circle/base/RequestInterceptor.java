/*
 * Runs on each OkHttp call and rebuilds the request with the same method, headers and body; only
 * the URL changes.
 */
package tai.mengzhu.circle.base;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the current time as query parameter "time" to every request. */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The parameter is appended, not replaced: a?x=1 becomes a?x=1&time=<millis>, and a URL
        // that already holds time gets a second one.
        return chain.proceed(request.newBuilder()
                .url(request.url().newBuilder()
                        .addQueryParameter("time", String.valueOf(System.currentTimeMillis())).build())
                .build());
    }
}
