package unnamed

import android.content.Context
import android.graphics.Region
import android.os.Trace
import android.util.Base64
import android.util.Log
import com.talnevan.airbridge.PeerRecord
import com.talnevan.airbridge.PeerStore
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * Reach a paired peer: try the stored LAN IP, re-resolve it by its public key when that fails,
 * then relay wake for a phone or Wake-on-LAN for a Mac. Also collects the semantics nodes that
 * are not covered by other nodes.
 */
object PeerConnector {

    /** Bounds used for a leaf node whose parent is missing or not merging. */
    @JvmField
    val EMPTY_RECT = FloatRect(0.0f, 0.0f, 10.0f, 10.0f)

    /**
     * Resolve the peer by its public key and connect to the resolved IP, writing it back into the
     * peer cache when it changed. Returns a connected socket, or null if resolving or connecting
     * failed.
     */
    @JvmStatic
    fun connectViaDiscovery(ctx: Context, peer: PeerRecord): Socket? {
        val ip = NsdRegistrationHelper.discoverService(ctx, peer.peer_pubkey) ?: return null
        if (ip == peer.peer_ip) {
            return connectWithTimeout(ip, peer.peer_port, 5000)
        }
        Log.i("PeerConnect", "NSD re-resolved ${peer.peer_hostname}: ${peer.peer_ip} -> $ip")
        val socket = connectWithTimeout(ip, peer.peer_port, 5000) ?: return null
        try {
            PeerStore.instance.upsertPeer(ctx, peer.copy(peer_ip = ip))
        } catch (e: Throwable) {
            Log.w("PeerConnect", "peer_ip cache update failed: ${e.message}")
        }
        return socket
    }

    @JvmStatic
    fun collectUncoveredSemanticsNodes(
        owner: SemanticsOwner,
        filter: NodeFilter,
    ): IntObjectMap<SemanticsNodeEntry> {
        Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap")
        try {
            val map: IntObjectMap<SemanticsNodeEntry>
            val root = owner.rootNode
            val rootConfig = root.config
            if (!rootConfig.isMerging() || !rootConfig.isVisible()) {
                map = EmptySemanticsNodes.EMPTY
            } else {
                val rootBound = root.bounds()
                map = IntObjectMap<SemanticsNodeEntry>(48)
                val currentClip = RegionHolder(24, 0.toByte())
                currentClip.setRect(RectConverter.toIntRect(rootBound))
                addNodesWithClipping(filter, map, RegionHolder(24, 0.toByte()), currentClip, root, root)
            }
            return map
        } finally {
            Trace.endSection()
        }
    }

    @JvmStatic
    fun addNodesInZOrder(
        filter: NodeFilter,
        map: IntObjectMap<SemanticsNodeEntry>,
        nodeRectCache: RegionHolder,
        currentClip: RegionHolder,
        rootNode: SemanticsNode,
        node: SemanticsNode,
    ) {
        val nodeRegion = nodeRectCache.region
        val clipRegion = currentClip.region
        val nodeConfig = node.config
        if (nodeConfig.isMerging() && nodeConfig.isVisible() && !clipRegion.isEmpty) {
            var boundsInRoot = node.boundsInRoot()
            if (boundsInRoot.isEmpty()) {
                val route = node.route()
                boundsInRoot = if (route == null) {
                    val renderOwner = nodeConfig.rootRef.owner as RenderOwner
                    SemanticsBounds.findRoot(renderOwner).localBoundingBoxOf(renderOwner, false)
                } else {
                    val routeOwner = (route as SemanticsRoute).owner
                    LayoutBounds.boundsOf(
                        routeOwner,
                        node.tree.map.get(SemanticsKeys.BOUNDS_KEY) != null,
                        false,
                    )
                }
            }
            val nodeBounds = RectConverter.toIntRect(boundsInRoot)
            nodeRectCache.setRect(nodeBounds)
            if (nodeRegion.op(clipRegion, Region.Op.INTERSECT)) {
                val nodeId = node.id
                val mapId = if (nodeId == rootNode.id) -1 else nodeId
                val regionBounds = nodeRegion.bounds
                val entryBounds = IntRect(
                    regionBounds.left,
                    regionBounds.top,
                    regionBounds.right,
                    regionBounds.bottom,
                )
                map.put(mapId, SemanticsNodeEntry(node, entryBounds))
                val children = SemanticsNode.children(4, node)
                for (i in children.size - 1 downTo 0) {
                    if (!(filter.invoke(children[i]) as Boolean)) {
                        addNodesInZOrder(filter, map, nodeRectCache, currentClip, rootNode, children[i])
                    }
                }
                if (hasOccludingChild(node)) {
                    clipRegion.op(
                        nodeBounds.left,
                        nodeBounds.top,
                        nodeBounds.right,
                        nodeBounds.bottom,
                        Region.Op.DIFFERENCE,
                    )
                }
            }
            return
        }
        if (node.isLeaf()) {
            addLeafNode(map, rootNode, node)
        }
    }

    @JvmStatic
    fun addLeafNode(
        map: IntObjectMap<SemanticsNodeEntry>,
        rootNode: SemanticsNode,
        node: SemanticsNode,
    ) {
        val parent = node.parent()
        val parentBounds = if (parent?.config?.isMerging() == true) {
            parent.bounds()
        } else {
            EMPTY_RECT
        }
        val nodeId = node.id
        val mapId = if (nodeId == rootNode.id) -1 else nodeId
        map.put(mapId, SemanticsNodeEntry(node, RectConverter.toIntRect(parentBounds)))
    }

    @JvmStatic
    fun addNodesWithClipping(
        filter: NodeFilter,
        map: IntObjectMap<SemanticsNodeEntry>,
        nodeRectCache: RegionHolder,
        currentClip: RegionHolder,
        rootNode: SemanticsNode,
        node: SemanticsNode,
    ) {
        val rootNodeId = rootNode.id
        val nodeRegion = nodeRectCache.region
        val clipRegion = currentClip.region
        val nodeConfig = node.config
        val tree = node.tree
        var nodeId = node.id
        val hidden = !(nodeConfig.isMerging() && nodeConfig.isVisible())
        if ((!clipRegion.isEmpty || nodeId == rootNodeId) && (!hidden || node.isLeaf())) {
            val nodeBounds = RectConverter.toIntRect(node.boundsInRoot())
            nodeRectCache.setRect(nodeBounds)
            if (nodeId == rootNodeId) {
                nodeId = -1
            }
            if (nodeRegion.op(clipRegion, Region.Op.INTERSECT)) {
                val regionBounds = nodeRegion.bounds
                val entryBounds = IntRect(
                    regionBounds.left,
                    regionBounds.top,
                    regionBounds.right,
                    regionBounds.bottom,
                )
                map.put(nodeId, SemanticsNodeEntry(node, entryBounds))
                val children = SemanticsNode.children(4, node)

                // A node clipped by its nearest dialog or modal ancestor gets its children
                // collected in z-order against its own bounds instead.
                var clippedByAncestor = false
                if (tree.isMergingEnabled) {
                    var ancestor = node.parent()
                    while (ancestor != null) {
                        val ancestorProperties = ancestor.tree.map
                        if (ancestorProperties.contains(SemanticsActions.DIALOG) ||
                            ancestorProperties.contains(SemanticsActions.MODAL)
                        ) {
                            break
                        }
                        ancestor = ancestor.parent()
                    }
                    if (ancestor != null) {
                        val nodeLayout = node.layoutNode()
                        val attachedNodeLayout = if (nodeLayout != null && nodeLayout.nodes().isAttached) {
                            nodeLayout
                        } else {
                            null
                        }
                        val ancestorLayout = ancestor.layoutNode()
                        val attachedAncestorLayout = if (ancestorLayout != null && ancestorLayout.nodes().isAttached) {
                            ancestorLayout
                        } else {
                            null
                        }
                        if (attachedNodeLayout != null && attachedAncestorLayout != null) {
                            val boundsInAncestor = attachedAncestorLayout.localBoundingBoxOf(attachedNodeLayout, false)
                            clippedByAncestor = boundsInAncestor != boundsInAncestor.offset(
                                OffsetUtils.create(
                                    0L,
                                    SizeConversions.toOffsetSize(attachedAncestorLayout.size),
                                ),
                            )
                        }
                    }
                }
                if (clippedByAncestor) {
                    val nestedClip = RegionHolder(24, 0.toByte())
                    val route = node.route()
                    val clipBounds = if (route == null) {
                        val renderOwner = nodeConfig.rootRef.owner as RenderOwner
                        SemanticsBounds.findRoot(renderOwner).localBoundingBoxOf(renderOwner, false)
                    } else {
                        val routeOwner = (route as SemanticsRoute).owner
                        LayoutBounds.boundsOf(
                            routeOwner,
                            tree.map.get(SemanticsKeys.BOUNDS_KEY) != null,
                            false,
                        )
                    }
                    nestedClip.setRect(RectConverter.toIntRect(clipBounds))
                    for (i in children.size - 1 downTo 0) {
                        if (!(filter.invoke(children[i]) as Boolean)) {
                            addNodesInZOrder(
                                filter,
                                map,
                                RegionHolder(24, 0.toByte()),
                                nestedClip,
                                rootNode,
                                children[i],
                            )
                        }
                    }
                } else {
                    for (i in children.size - 1 downTo 0) {
                        if (!(filter.invoke(children[i]) as Boolean)) {
                            addNodesWithClipping(filter, map, nodeRectCache, currentClip, rootNode, children[i])
                        }
                    }
                }
                if (hasOccludingChild(node)) {
                    clipRegion.op(
                        nodeBounds.left,
                        nodeBounds.top,
                        nodeBounds.right,
                        nodeBounds.bottom,
                        Region.Op.DIFFERENCE,
                    )
                }
            } else {
                if (node.isLeaf()) {
                    addLeafNode(map, rootNode, node)
                    return
                }
                if (nodeId == -1) {
                    val regionBounds = nodeRegion.bounds
                    val entryBounds = IntRect(
                        regionBounds.left,
                        regionBounds.top,
                        regionBounds.right,
                        regionBounds.bottom,
                    )
                    map.put(nodeId, SemanticsNodeEntry(node, entryBounds))
                }
            }
        }
    }

    @JvmStatic
    fun isPopupOrRoute(node: SemanticsNode): Boolean {
        val layoutNode = node.layoutNode()
        val properties = node.tree.map
        return (layoutNode?.isTransparent() ?: false) ||
            properties.contains(SemanticsActions.POPUP) ||
            properties.contains(SemanticsActions.ROUTE)
    }

    @JvmStatic
    fun hasOccludingChild(node: SemanticsNode): Boolean {
        if (isPopupOrRoute(node)) {
            return false
        }
        val tree = node.tree
        if (tree.isMergingEnabled) {
            return true
        }
        // Scan the hash map's control groups for any key that is marked mergeable.
        val properties = tree.map
        val keys = properties.keys
        val metadata = properties.metadata
        val lastGroup = metadata.size - 2
        if (lastGroup < 0) {
            return false
        }
        var groupIndex = 0
        while (true) {
            var group = metadata[groupIndex]
            if (((group.inv() shl 7) and group and -9187201950435737472L) != -9187201950435737472L) {
                val slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                for (slot in 0 until slotCount) {
                    if ((group and 0xFFL) < 128L) {
                        val index = (groupIndex shl 3) + slot
                        if ((keys[index] as SemanticsKey).mergeable) {
                            return true
                        }
                    }
                    group = group shr 8
                }
                if (slotCount != 8) {
                    return false
                }
            }
            if (groupIndex == lastGroup) {
                return false
            }
            groupIndex++
        }
    }

    /**
     * Connect to the peer, waking it first when the stored address does not answer: a phone is
     * re-resolved and woken through the relay, a Mac is sent a Wake-on-LAN packet. [jv] is
     * notified when a wake is attempted.
     */
    @JvmStatic
    fun connectOrWake(ctx: Context, peer: PeerRecord, jv: DispatchTask?): Socket? {
        if (peer.peer_type == "phone") {
            val LAN_ATTEMPT_TIMEOUT_MS = 500
            val firstAttempt = connectWithTimeout(peer.peer_ip, peer.peer_port, LAN_ATTEMPT_TIMEOUT_MS)
            if (firstAttempt != null) {
                return firstAttempt
            }

            // Phone is unreachable on the LAN: notify the caller, re-resolve it, then relay wake.
            jv?.compute()

            val discovered = connectViaDiscovery(ctx, peer)
            if (discovered != null) {
                return discovered
            }

            val woke = run {
                if (peer.peer_fcm_token.isEmpty() || peer.wake_key.isEmpty()) {
                    Log.i("RelayWake", "no token/wake_key for ${peer.peer_hostname}; skipping relay wake")
                    WakeOutcome.FAILED
                } else {
                    try {
                        val wakeKey = Base64.decode(peer.wake_key, Base64.NO_WRAP)
                        val nonce = ByteArray(16)
                        SecureRandom().nextBytes(nonce)
                        val ts = System.currentTimeMillis()
                        val mac = Mac.getInstance("HmacSHA256")
                        mac.init(SecretKeySpec(wakeKey, "HmacSHA256"))
                        mac.update(peer.peer_fcm_token.toByteArray(Charsets.UTF_8))
                        mac.update(nonce)
                        mac.update(ts.toString().toByteArray(Charsets.UTF_8))
                        val macBytes = mac.doFinal()
                        val body = JSONObject()
                            .put("token", peer.peer_fcm_token)
                            .put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP))
                            .put("", ts)
                            .put("mac", Base64.encodeToString(macBytes, Base64.NO_WRAP))
                            .toString()

                        val conn = URL("https://relay.example/wake").openConnection() as HttpURLConnection
                        conn.requestMethod = "POST"
                        conn.connectTimeout = 3000
                        conn.readTimeout = 3000
                        conn.doOutput = true
                        conn.setRequestProperty("Content-Type", "application/json")
                        conn.outputStream.use { it.write(body.toByteArray()) }
                        val code = conn.responseCode
                        conn.disconnect()

                        when (code) {
                            204 -> WakeOutcome.SUCCESS
                            410 -> {
                                WakeOutcome.TOKEN_STALE
                            }
                            else -> {
                                Log.w("RelayWake", "relay wake http $code")
                                WakeOutcome.FAILED
                            }
                        }
                    } catch (e: Throwable) {
                        Log.w("RelayWake", "relay wake failed: ${e.message}")
                        WakeOutcome.FAILED
                    }
                }
            }

            when (woke) {
                WakeOutcome.SUCCESS -> {
                    for (i in 0 until 4) {
                        Thread.sleep(1000L)
                        val attempt = connectViaDiscovery(ctx, peer)
                        if (attempt != null) return attempt
                        val lanAttempt = connectWithTimeout(peer.peer_ip, peer.peer_port, 1000)
                        if (lanAttempt != null) return lanAttempt
                    }
                }

                WakeOutcome.TOKEN_STALE -> {
                    val waiting = connectWithTimeout(peer.peer_ip, peer.peer_port, 5000)
                    if (waiting != null) {
                        return waiting
                    }
                    throw ConnectionException(
                        "${peer.peer_hostname}'s wake token is stale \u2014 open AirBridge on that phone once, or re-pair, then try again."
                    )
                }

                WakeOutcome.FAILED -> {}
            }

            // Last attempt with the full timeout before reporting the peer as unreachable.
            val waiting = connectWithTimeout(peer.peer_ip, peer.peer_port, 5000)
            if (waiting != null) {
                return waiting
            }

            throw ConnectionException("Can't reach " + peer.peer_hostname + "" + peer.peer_ip +
                ". Make sure both phones are on the same Wi-Fi and AirBridge is open (tap Receive) on the other phone. " +
                "If your router has AP/client isolation on, phones can't see each other directly.")

        } else {
            // Mac: warm connect, then Wake-on-LAN and one last connect attempt.
            var warm: Socket? = connectWithTimeout(peer.peer_ip, peer.peer_port, 500)
            if (warm != null) return warm

            val wolSent = if (!peer.peer_mac.isBlank()) {
                val peerMac = peer.peer_mac
                val peerSubnet = peer.peer_subnet
                run wol@{
                    if (peerMac.isBlank()) {
                        Log.i("WolSender", "no peer_mac stored; skipping WoL")
                        return@wol false
                    }
                    val parts = peerMac.split(*charArrayOf())
                    val macBytes: ByteArray? = run parse@{
                        if (parts.size != 6) {
                            return@parse null
                        }
                        val bytes = ByteArray(6)
                        for ((index, part) in parts.withIndex()) {
                            if (part.length != 2) {
                                return@parse null
                            }
                            val value = part.toIntOrNull(16) ?: return@parse null
                            if (value < 0 || value >= 256) {
                                return@parse null
                            }
                            bytes[index] = value.toByte()
                        }
                        bytes
                    }
                    if (macBytes == null) {
                        Log.w("WolSender", "malformed peer_mac '$peerMac'; skipping WoL")
                        return@wol false
                    }

                    // Directed broadcast address of the stored "a.b.c.d/prefix" subnet.
                    val broadcast: InetAddress? = run subnet@{
                        val slash = peerSubnet.indexOf('/')
                        if (slash <= 0 || slash >= peerSubnet.length - 1) {
                            return@subnet null
                        }
                        val address = peerSubnet.substring(0, slash)
                        val prefix = peerSubnet.substring(slash + 1).toIntOrNull() ?: return@subnet null
                        if (prefix < 0 || prefix >= 33) {
                            return@subnet null
                        }
                        val octets = address.split(*charArrayOf())
                        if (octets.size != 4) {
                            return@subnet null
                        }
                        var ip = 0
                        for (octet in octets) {
                            val value = octet.toIntOrNull() ?: return@subnet null
                            if (value < 0 || value >= 256) {
                                return@subnet null
                            }
                            ip = (ip shl 8) or value
                        }
                        val broadcastBits = (if (prefix == 0) -1 else (1 shl (32 - prefix)) - 1) or ip
                        InetAddress.getByAddress(
                            byteArrayOf(
                                ((broadcastBits ushr 24) and 0xff).toByte(),
                                ((broadcastBits ushr 16) and 0xff).toByte(),
                                ((broadcastBits ushr 8) and 0xff).toByte(),
                                (broadcastBits and 0xff).toByte(),
                            )
                        )
                    }
                    if (broadcast == null) {
                        Log.w("WolSender", "malformed peer_subnet '$peerSubnet'; skipping WoL")
                        return@wol false
                    }

                    require(macBytes.size == 6) { "mac must be 6 bytes, got " + macBytes.size }
                    // Magic packet: six 0xFF bytes followed by the MAC repeated 16 times.
                    val packet = ByteArray(102)
                    for (i in 0 until 6) {
                        packet[i] = -1
                    }
                    for (i in 0 until 16) {
                        System.arraycopy(macBytes, 0, packet, i * 6 + 6, 6)
                    }
                    try {
                        DatagramSocket().use { socket ->
                            socket.broadcast = true
                            socket.send(DatagramPacket(packet, 102, broadcast, 9))
                        }
                        Log.i("WolSender", "" + broadcast.hostAddress + ":9 for " + peerMac)
                        true
                    } catch (e: Throwable) {
                        Log.w("WolSender", "WoL UDP send failed: ${e.message}")
                        false
                    }
                }
            } else {
                Log.i("PeerConnect", "warm connect failed and no peer_mac stored; retrying without WoL")
                false
            }

            if (wolSent) {
                jv?.compute()
            }
            if (wolSent) {
                try {
                    Thread.sleep(250L)
                } catch (_: InterruptedException) {
                    // keep going with the connect attempt
                }
            }

            warm = connectWithTimeout(peer.peer_ip, peer.peer_port, 5000)
            if (warm != null) return warm

            throw ConnectionException(
                "Can't reach the Mac at ${peer.peer_ip}. It may be offline or asleep, " +
                    "or its IP changed since pairing. " +
                    "If you switched Wi-Fi or router, re-pair via QR. " +
                    "(tried " + (if (wolSent) "" else "") + peer.peer_port + ", no response)"
            )
        }
    }

    @JvmStatic
    fun connectWithTimeout(ip: String, port: Int, timeoutMs: Int): Socket? {
        val s = Socket()
        return try {
            s.connect(InetSocketAddress(ip, port), timeoutMs)
            s.tcpNoDelay = true
            s
        } catch (_: IOException) {
            runCatching { s.close() }
            null
        }
    }

}
