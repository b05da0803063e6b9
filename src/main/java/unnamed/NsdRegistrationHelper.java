/*
 * Advertises and browses for the "_airbridge._tcp." DNS-SD service, identified by a short hash of
 * a Base64 public key. registerService publishes a record whose name and "pkh" attribute come from
 * hashPublicKey. discoverService browses while a DiscoveryListener, given the target hash, a
 * result holder and a latch, may fill the holder and count the latch down. Both return null when
 * the NSD manager is absent or a call throws.
 */
package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.text.StringsKt;

public final class NsdRegistrationHelper {

  public static ServiceRegistration registerService(Context context, String publicKey, String host) {
    Object sys = context.getSystemService("servicediscovery");
    // A missing or differently typed service object becomes null, which is returned straight to
    // the caller.
    NsdManager nsd = sys instanceof NsdManager ? (NsdManager) sys : null;
    if (nsd == null) return null;
    String hash = hashPublicKey(publicKey);
    NsdServiceInfo info = new NsdServiceInfo();
    // The name uses the first 8 of the 16 hex characters from hashPublicKey, while "pkh" carries
    // all 16.
    info.setServiceName("AirBridge-".concat(StringsKt.take(hash, 8)));
    info.setServiceType("_airbridge._tcp.");
    info.setPort(47819);
    info.setAttribute("pkh", hash);
    info.setAttribute("host", StringsKt.take(host, 60));
    info.setAttribute("v", "1");
    NsdAdvertiseListener listener = new NsdAdvertiseListener(0);
    try {
      // Any throw from registration returns null, so callers cannot tell it apart from a missing
      // manager.
      nsd.registerService(info, NsdManager.PROTOCOL_DNS_SD, listener);
      return new ServiceRegistration(nsd, listener);
    } catch (Throwable t) {
      Log.w("NsdHelper", "registerService threw: " + t.getMessage());
      return null;
    }
  }

  public static String discoverService(Context context, String publicKey) {
    Object sys = context.getSystemService("servicediscovery");
    NsdManager nsd = sys instanceof NsdManager ? (NsdManager) sys : null;
    if (nsd == null) return null;
    Object wifiSys = context.getApplicationContext().getSystemService("wifi");
    WifiManager wm = wifiSys instanceof WifiManager ? (WifiManager) wifiSys : null;
    String targetHash = hashPublicKey(publicKey);
    // hold a multicast lock only while browsing, released in the finally block
    WifiManager.MulticastLock lock;
    if (wm != null && (lock = wm.createMulticastLock("AirBridge:nsd")) != null) {
      // Without reference counting, the single release in the finally block fully frees the lock
      // however often it was acquired.
      lock.setReferenceCounted(false);
      lock.acquire();
    } else lock = null;
    AtomicReference<String> resultRef = new AtomicReference<>(null);
    CountDownLatch latch = new CountDownLatch(1);
    DiscoveryListener listener = new DiscoveryListener(nsd, targetHash, resultRef, latch);
    try {
      nsd.discoverServices("_airbridge._tcp.", NsdManager.PROTOCOL_DNS_SD, listener);
      // The await result is ignored: after 5000 ms without a count-down, whatever the holder
      // contains is returned, possibly null.
      latch.await(5000L, TimeUnit.MILLISECONDS);
      return resultRef.get();
    } catch (Throwable t) {
      Log.w("NsdHelper", "discover threw: " + t.getMessage());
      return null;
    } finally {
      // Browsing is stopped on every exit path, including a found result and a timeout.
      try { nsd.stopServiceDiscovery(listener); } catch (Throwable ignored) {}
      if (lock != null) {
        try { lock.release(); } catch (Throwable ignored) {}
      }
    }
  }

  public static String hashPublicKey(String publicKey) {
    try {
      byte[] raw = Base64.decode(publicKey, Base64.NO_WRAP);
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      byte[] dig = md.digest(raw);
      StringBuilder sb = new StringBuilder();
      // For a negative byte, %02x prints its low eight bits, so -1 becomes "ff"; the 32 digest
      // bytes give 64 characters.
      for (byte b : dig) sb.append(String.format("%02x", b));
      // Keeps the first 16 hex characters, which is the first 8 digest bytes.
      return StringsKt.take(sb.toString(), 16);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
