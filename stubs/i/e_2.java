package i;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okio.ByteString;

/**
 * Stand-in for RxHttp's plugin settings of the response cache: a file per request in the given
 * folder, keyed by the URL without the excluded query keys, trimmed to the given size.
 */
public final class e_2 {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static i.f.b.b cacheMode;
    private static final Set<String> excludedKeys = new HashSet<>();

    public static void h(File dir, long maxSize, i.f.b.b mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void j(String... keys) {
        excludedKeys.addAll(Arrays.asList(keys));
    }

    private static File cacheFile(HttpUrl url) {
        HttpUrl.Builder key = url.newBuilder();
        for (String name : excludedKeys) {
            key.removeAllQueryParameters(name);
        }
        return new File(cacheDir, ByteString.encodeUtf8(key.build().toString()).md5().hex());
    }

    /** The body last saved for this request, or null when there is none or no cache is set. */
    public static synchronized String read(HttpUrl url) {
        if (cacheMode == null) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(cacheFile(url).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves a good response of this request, then drops the oldest files past the size limit. */
    public static synchronized void write(HttpUrl url, String body) {
        if (cacheMode == null) {
            return;
        }
        try {
            cacheDir.mkdirs();
            Files.write(cacheFile(url).toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        long total = 0;
        for (File file : files) {
            total += file.length();
            if (total > cacheMaxSize) {
                file.delete();
            }
        }
    }
}
