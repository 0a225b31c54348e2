package i.f.i;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.rxjava.rxlife.h_2;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Stand-in for RxHttp's GET request: built on the base address (system property "api.base",
 * by default this machine's port 8080), sent through the OkHttp client given to m(), its JSON
 * body parsed by Gson; the answer, or the cached one when the network fails, comes on the main
 * thread.
 */
public final class o {
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static OkHttpClient client = new OkHttpClient();

    private final HttpUrl.Builder url;

    private o(String path) {
        url = HttpUrl.get(System.getProperty("api.base", DEFAULT_BASE_URL)).resolve(path).newBuilder();
    }

    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logs each request and answer of the client set so far; long lines in pieces when segmentPrint. */
    public static void p(boolean debug, boolean segmentPrint) {
        if (!debug) {
            return;
        }
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> {
            int step = segmentPrint ? 3000 : Math.max(message.length(), 1);
            for (int start = 0; start < message.length(); start += step) {
                Log.d("RxHttp", message.substring(start, Math.min(message.length(), start + step)));
            }
        });
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Calling m() after this swaps in a client without the logger, so m() must come before
        // p(); RxHttp keeps its debug switch apart from the client it is given.
        client = client.newBuilder().addInterceptor(logger).build();
    }

    public static o n(String path) {
        return new o(path);
    }

    public o q(String key, Object value) {
        url.addQueryParameter(key, String.valueOf(value));
        return this;
    }

    public <T> Pending<T> b(Class<T> type) {
        return new Pending<>(url.build(), type);
    }

    /** A request whose answer is asked for as a T. */
    public static final class Pending<T> {
        private final HttpUrl url;
        private final Class<T> type;
        private h_2 life;

        Pending(HttpUrl url, Class<T> type) {
            this.url = url;
            this.type = type;
        }

        /** Binds delivery to a lifecycle: nothing is delivered once its owner is destroyed. */
        public Pending<T> g(h_2 life) {
            this.life = life;
            return this;
        }

        /** Sends the request off the main thread; exactly one of the two runs on the main thread. */
        public void a(Consumer<T> onSuccess, Consumer<Throwable> onError) {
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try (Response answer = response) {
                        String body = answer.body().string();
                        if (!answer.isSuccessful()) {
                            throw new IOException("HTTP " + answer.code() + " " + url);
                        }
                        T value = new Gson().fromJson(body, type);
                        i.e_2.write(answer.request().url(), body);
                        deliver(onSuccess, value);
                    } catch (Exception e) {
                        deliver(onError, e);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    String cached = i.e_2.read(url);
                    if (cached == null) {
                        deliver(onError, e);
                        return;
                    }
                    try {
                        deliver(onSuccess, new Gson().fromJson(cached, type));
                    } catch (RuntimeException parseError) {
                        deliver(onError, parseError);
                    }
                }
            });
        }

        private <V> void deliver(Consumer<V> consumer, V value) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (life == null || life.isAlive()) {
                    try {
                        consumer.accept(value);
                    } catch (Throwable e) {
                        throw Exceptions.propagate(e);
                    }
                }
            });
        }
    }
}
