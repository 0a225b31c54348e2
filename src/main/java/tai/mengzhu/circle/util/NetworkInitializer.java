/*
 * Configures networking at application start. It builds an OkHttpClient with a file-backed cookie
 * store, 10-second connect, read and write timeouts and a RequestInterceptor, passes it to o.m,
 * then sets up a cache through i.e_2.
 */
package tai.mengzhu.circle.util;

import android.app.Application;

import i.f.i.o;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import tai.mengzhu.circle.base.RequestInterceptor;

/** 网络请求库初始化
 */
public class NetworkInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void initialize(Application application) {
        File cookieFile = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new i.f.e.a(cookieFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor())
                .build();
        o.m(okHttpClient);
        o.p(true, true);
        // The cache directory sits next to the cookie file in the external cache directory, with a
        // size argument of 1000 * 100 = 100000.
        i.e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"),
                1000 * 100, i.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);
        i.e_2.j("time");
    }
}
