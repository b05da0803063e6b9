/*
 * Runs a scanner client's processor on one request as a Callable. The call is bracketed by start
 * and close on a Cache, taken either from Sentinel.instance or from the Cache.instances map.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadTask implements Callable
{
    public final ScannerClient client;
    public final Request3 request;
    
    public ReadTask(final ScannerClient client, final Request3 request) {
        this.client = client;
        this.request = request;
    }
    
    @Override
    public final Object call() throws DetectionException {
        final Holder holder = this.client;
        final Request3 request = this.request;
        final HashMap instances = Cache.instances;
        Trace2.init();
        final int counter = Counters.value;
        Trace2.init();
        Cache cache;
        if (!Boolean.parseBoolean("")) {
            cache = Sentinel.instance;
        }
        else {
            final HashMap byName = Cache.instances;
            // Creates the cache entry for the key once and reuses it on later calls.
            if (byName.get("") == null) {
                byName.put("", new Cache(""));
            }
            cache = (Cache)byName.get("");
        }
        cache.start();
        List result;
        try {
            result = holder.processor.process(request);
        }
        catch (Throwable failure) {
            // On failure the cache is still closed. A close error is attached to the original
            // failure, reflective lookup errors are ignored, and the original is rethrown.
            try {
                cache.close();
            }
            catch (Throwable closeFailure) {
                try {
                    // addSuppressed is looked up reflectively
                    Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(failure, closeFailure);
                }
                catch (Exception ignored) {}
            }
            throw failure;
        }
        // On success, a close failure propagates in place of the result.
        cache.close();
        return result;
    }
}
