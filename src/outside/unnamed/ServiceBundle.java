/*
 * Holds six service parts taken from a ServiceBundleParts, each cast to its concrete type; a
 * non-null part of the wrong type makes the constructor throw ClassCastException.
 */
package unnamed;

public final class ServiceBundle {
    public final BundleParser parser;
    public final BundleValidator validator;
    public final BundleCache lruCache;
    public final BridgeApi bridgeApi;
    public final SessionCache sessionCache;
    public final BundleFormatter formatter;

    public ServiceBundle(ServiceBundleParts parts) {
        this.parser = (BundleParser) parts.parser;
        this.validator = (BundleValidator) parts.validator;
        this.lruCache = (BundleCache) parts.lruCache;
        this.bridgeApi = (BridgeApi) parts.bridgeApi;
        this.sessionCache = (SessionCache) parts.sessionCache;
        this.formatter = (BundleFormatter) parts.formatter;
    }
}
