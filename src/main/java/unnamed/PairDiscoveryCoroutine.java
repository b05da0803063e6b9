/*
 * Searches the local network for a peer that advertises the pairing service and whose published
 * code matches the one the user typed, and returns a target for that peer or null. A caller
 * invokes the lambda with a continuation. invoke goes through create to get a fresh instance
 * holding the activity and the code, then runs invokeSuspend on that instance. The search
 * registers a discovery listener that feeds found services into a queue, drains the queue until a
 * 10-second deadline, resolves each new service name once and compares its TXT attributes. Once
 * the search has started, the multicast lock and discovery are torn down in a finally block
 * whatever the outcome.
 */
package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.talnevan.airbridge.PairingActivity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * One suspend lambda class holds seven bodies, chosen by kind. Every start goes through create,
 * which copies subject and argument into a fresh instance. The app's kind in the build is 4, the
 * typed code's LAN search; the others lie in src/outside until their screens are in the build.
 */
public final class PairDiscoveryCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    /**
     * Selects the body to run; create always builds instances with kind 4, and every switch here
     * has only a default branch, so any value runs the LAN search.
     */
    public final int kind;
    /**
     * The typed pairing code, cast to String in create and invokeSuspend.
     */
    public final Object argument;
    /**
     * The PairingActivity whose application context supplies the system services; it is cast
     * without a check, so another type fails with ClassCastException.
     */
    public Object subject;

    public PairDiscoveryCoroutine(Object subject, Object argument, ContinuationHandle continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Object unit = Unit.INSTANCE;
        ContinuationHandle continuation = (ContinuationHandle) o1;
        switch (kind) {
            default:
                // The continuation comes from the second argument; the first argument reaches
                // create but is not read there, and Unit is passed as the resume value.
                return ((PairDiscoveryCoroutine) create(continuation, o)).invokeSuspend(unit);
        }
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object obj) {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            default:
                // Copies subject and code into a new kind-4 instance tied to the given
                // continuation, so each run has its own state.
                return new PairDiscoveryCoroutine((PairingActivity) this.subject, (String) argument, continuation, 4);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            int kind = this.kind;
            Object argument = this.argument;
            switch (kind) {
                default: {
                    // Rethrows if the value the coroutine resumed with is a failure result.
                    Results.throwOnFailure(obj);
                    Context applicationContext = ((PairingActivity) this.subject).getApplicationContext();
                    String code = (String) argument;
                    Object systemService = applicationContext.getSystemService("servicediscovery");
                    NsdManager nsdManager = systemService instanceof NsdManager ? (NsdManager) systemService : null;
                    // Without a discovery service there is nothing to search, so the result is
                    // null and no lock is taken.
                    if (nsdManager == null) {
                        return null;
                    }
                    Object wifiService = applicationContext.getApplicationContext().getSystemService("wifi");
                    WifiManager wifiManager = wifiService instanceof WifiManager ? (WifiManager) wifiService : null;
                    // The lock lets the device receive multicast DNS replies; a missing
                    // WifiManager means the search runs without it.
                    WifiManager.MulticastLock createMulticastLock = wifiManager != null ? wifiManager.createMulticastLock("AirBridge:pair") : null;
                    if (createMulticastLock != null) {
                        // Not reference-counted, so the one release in the finally block undoes
                        // the acquire.
                        createMulticastLock.setReferenceCounted(false);
                        createMulticastLock.acquire();
                    }
                    // Bridge between the listener's callbacks and this loop; entries are read back
                    // as NsdServiceInfo.
                    LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
                    NsdDiscoveryListener nsdSvListener = new NsdDiscoveryListener(linkedBlockingQueue);
                    // One 10,000 ms deadline covers discovery, resolving and matching together,
                    // not each poll.
                    long deadline = System.currentTimeMillis() + 10000L;
                    HashSet<String> seenNames = new HashSet<>();
                    Object target = null;
                    try {
                        // Protocol 1 is NsdManager's DNS-SD protocol; results reach the queue
                        // through the listener.
                        nsdManager.discoverServices("_airbridge-pair._tcp.", 1, nsdSvListener);
                        while (System.currentTimeMillis() < deadline) {
                            // Waits only for the time left: started at t=0 and now at t=7,400 ms,
                            // it blocks at most 2,600 ms. A null return means that time ran out
                            // with nothing queued.
                            NsdServiceInfo info = (NsdServiceInfo) linkedBlockingQueue.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                            if (info == null) {
                                break;
                            }
                            // HashSet.add returns false for a name already seen, so a service
                            // announced twice is resolved once.
                            if (!seenNames.add(info.getServiceName())) {
                                continue;
                            }
                            // A service that cannot be resolved yields null, and the loop moves on
                            // to the next one.
                            NsdServiceInfo resolved = PairDiscovery.resolve(nsdManager, info);
                            if (resolved == null) {
                                continue;
                            }
                            Map<String, byte[]> attributes = resolved.getAttributes();
                            LinkedHashMap<Object, String> values = new LinkedHashMap<>(attributes.size());
                            for (Map.Entry<String, byte[]> entry : attributes.entrySet()) {
                                Object key = entry.getKey();
                                byte[] value = entry.getValue();
                                // TXT values are decoded as UTF-8, and a key with no value maps to
                                // an empty string.
                                String text = value != null ? new String(value, StandardCharsets.UTF_8) : null;
                                values.put(key, text != null ? text : "");
                            }
                            // A missing pk is treated as empty, which the check below rejects.
                            String publicKey = values.get("pk");
                            if (publicKey == null) {
                                publicKey = "";
                            }
                            // The advertised c must equal the code derived from the typed code and
                            // this peer's key; areEqual compares the two null-safely.
                            if (publicKey.length() != 0 && Intrinsics.areEqual(values.get("c"), PairDiscovery.expectedCode(code, publicKey))) {
                                // The first match ends the search, and later services are not
                                // examined.
                                target = PairDiscovery.toTarget(values, resolved);
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        // Errors are logged, not rethrown; the result is then null unless a match
                        // was already set.
                        Log.w("PairCode", "find threw: " + th.getMessage());
                    } finally {
                        try {
                            // Discovery is stopped even if the search failed, and errors from
                            // stopping are ignored so the lock release below still runs.
                            nsdManager.stopServiceDiscovery(nsdSvListener);
                        } catch (Throwable ignored) {
                        }
                        if (createMulticastLock != null) {
                            try {
                                createMulticastLock.release();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // Null when time ran out, no service matched or an error occurred.
                    return target;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows anything escaping above, including a failure from throwOnFailure, unchanged
            // to the caller.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
