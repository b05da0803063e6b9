package unnamed;

import android.content.Context;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Detects the phone's active IPv4 interface, its subnet and a device name.
 */
public abstract class NetworkInfoProvider {
    /**
     * When this is null, the preference lookup is skipped and deviceName() is used; volatile so a
     * value set on one thread is seen by detectNetwork on another.
     */
    public static volatile Context appContext;
    /**
     * Matched as name prefixes against the interface name lowercased with Locale.ROOT, so names
     * like rmnet_data0 or tun0 are skipped.
     */
    public static final List virtualInterfacePrefixes = ArraysKt.asList(
            new String[]{"rmnet", "ccmni", "dummy", "tun", "vpn", "ppp", "wwan"});

    public static NetworkIdentity detectNetwork() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            String deviceName = null;
            List list;
            if (networkInterfaces != null) {
                list = Collections.list(networkInterfaces);
            } else {
                list = null;
            }
            // A null enumeration is treated as no interfaces, which ends in the exception below.
            Iterator it = (list == null ? EmptyListSource.INSTANCE : list).iterator();
            InterfaceInfo interfaceInfo;
            loop0:
            while (true) {
                if (!it.hasNext()) {
                    interfaceInfo = null;
                    break;
                }
                NetworkInterface iface = (NetworkInterface) it.next();
                if (iface.isUp() && !iface.isLoopback() && !iface.isPointToPoint()) {
                    String lowerCase = iface.getName().toLowerCase(Locale.ROOT);
                    List prefixes = virtualInterfacePrefixes;
                    if (prefixes == null || !prefixes.isEmpty()) {
                        Iterator it2 = prefixes.iterator();
                        while (it2.hasNext()) {
                            // skip mobile-data, tunnel and virtual interfaces
                            if (StringsKt.startsWith(lowerCase, (String) it2.next(), false)) {
                                // Jumps to the next interface, so none of a matching interface's
                                // addresses are looked at.
                                continue loop0;
                            }
                        }
                    }
                    for (InterfaceAddress ia : iface.getInterfaceAddresses()) {
                        InetAddress addr = ia.getAddress();
                        Inet4Address addr4;
                        if (addr instanceof Inet4Address) {
                            addr4 = (Inet4Address) addr;
                        } else {
                            addr4 = null;
                        }
                        // IPv6, loopback and 169.254.x.x link-local addresses are skipped, and the
                        // next address of the same interface is tried.
                        if (addr4 == null || addr4.isLoopbackAddress() || addr4.isLinkLocalAddress()) {
                            continue;
                        }
                        String hostAddress = addr4.getHostAddress();
                        if (hostAddress == null) {
                            continue;
                        }
                        short prefixLength = ia.getNetworkPrefixLength();
                        // An address whose prefix length is outside 0..32 is skipped. A
                        // non-numeric octet makes parseInt throw, and that exception is rethrown
                        // by the catch below.
                        if (prefixLength >= 0 && prefixLength < 33) {
                            Iterable strings = StringExtensions.split(hostAddress, new String[]{"."});
                            ArrayList octets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(strings, 10));
                            for (String part : (Iterable<String>) strings) {
                                octets.add(Integer.valueOf(Integer.parseInt(part)));
                            }
                            // A count other than four parts stops detection altogether: the method
                            // logs and returns null instead of trying further addresses.
                            if (octets.size() == 4) {
                                int size = octets.size();
                                int index = 0;
                                long ip = 0L;
                                while (index < size) {
                                    Object octet = octets.get(index);
                                    index++;
                                    ip = ip << 8 | ((Number) octet).intValue() & 0xffL;
                                }
                                long network = ip & (prefixLength == 0 ? 0L
                                        : -1L << 32 - prefixLength & 0xffffffffL);
                                String networkAddress = (network >> 24 & 0xffL) + "." + (network >> 16 & 0xffL) + "."
                                        + (network >> 8 & 0xffL) + "." + (network & 0xffL);
                                String interfaceName = iface.getName();
                                String subnet = new StringBuilder(networkAddress).append("/").append(prefixLength)
                                        .toString();
                                interfaceInfo = new InterfaceInfo(interfaceName, hostAddress, subnet);
                                // Stops at the first qualifying address, so the order in which
                                // interfaces are listed decides which one is reported.
                                break loop0;
                            }
                            DebugLog.log("malformed IPv4: ".concat(hostAddress));
                            return null;
                        }
                    }
                }
            }
            if (interfaceInfo == null) {
                throw new NetworkDetectionException("no active non-loopback IPv4 interface", 0);
            }
            String name = interfaceInfo.name;
            String hostAddress = interfaceInfo.hostAddress;
            String subnet = interfaceInfo.subnet;
            Context context = appContext;
            if (context != null) {
                String string = context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getString("device_name", null);
                if (string == null) {
                    string = "";
                }
                // A missing or blank preference falls through to the name built from the
                // manufacturer and model.
                if (!StringsKt.isBlank(string)) {
                    deviceName = string;
                }
                if (deviceName == null) {
                    deviceName = deviceName();
                }
            } else {
                deviceName = deviceName();
            }
            return new NetworkIdentity(name, hostAddress, subnet, deviceName);
        } catch (Throwable thrown) {
            // rethrow$ always throws the original Throwable itself, so this throw is never
            // reached.
            throw rethrow$(thrown);
        }
    }

    /**
     * Prepends the manufacturer unless the model already starts with it, ignoring case; for
     * example, manufacturer Google and model Pixel 7 give Google Pixel 7. When both are empty, the
     * fixed fallback is returned.
     */
    public static String deviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = "";
        if (manufacturer == null) {
            manufacturer = "";
        }
        String buildModel = Build.MODEL;
        if (buildModel != null) {
            model = buildModel;
        }
        if (!StringsKt.startsWith(model, manufacturer, true)) {
            model = StringsKt.trim(new StringBuilder(manufacturer).append(" ").append(model).toString())
                    .toString();
        }
        if (StringsKt.isBlank(model)) {
            return "android-device";
        }
        return model;
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none. The
     * RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
