package i.f.b;

/** Stand-in for RxHttp's cache modes: the one its callers use. */
public enum b {
    /** Network first; when the request fails, the cached response of the same request. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
