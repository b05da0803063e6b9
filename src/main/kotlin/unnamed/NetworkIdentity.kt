package unnamed

/** The interface that NetworkInfoProvider.detectNetwork picked. */
class InterfaceInfo(@JvmField val name: String, @JvmField val hostAddress: String, @JvmField val subnet: String)

/** This phone on the LAN: interface, IPv4 address, subnet as "a.b.c.d/prefix", and its device name. */
data class NetworkIdentity(
    @JvmField val name: String,
    @JvmField val hostAddress: String,
    @JvmField val subnet: String,
    @JvmField val deviceName: String,
)

/** No usable IPv4 interface; the int is the constructor's unused marker. */
class NetworkDetectionException(message: String, @Suppress("UNUSED_PARAMETER") marker: Int) : Exception(message)
