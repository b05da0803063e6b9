// STAND-IN: the desktop peer that a phone pairs with and sends to. It is not the real desktop app:
// a small JVM program, built from this project's own protocol classes (NoiseHandshake, FramedSocket,
// FrameCodec, TransportMessage), that answers Noise XX as the responder on a loopback port and keeps
// what a phone sends, and that sends a text or a file to a phone on command. See the README.
package stubs

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.talnevan.airbridge.FrameCodec
import com.talnevan.airbridge.PairingIntroSender
import com.talnevan.airbridge.PairingPayload
import com.talnevan.airbridge.PhoneIntroduction
import com.talnevan.airbridge.TransportMessage
import kotlinx.serialization.json.Json
import unnamed.BinaryData
import unnamed.Crypto
import unnamed.FramedSocket
import unnamed.HandshakeCompanion
import unnamed.HandshakeResult
import unnamed.HandshakeRole
import unnamed.JsonConfigLambda
import unnamed.JsonFactory
import unnamed.MessageContent
import unnamed.NetworkIdentity
import unnamed.NoiseConstants
import unnamed.NoiseHandshake
import unnamed.PairCode
import unnamed.PairingResult
import unnamed.Request2
import unnamed.X25519KeyPair
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import kotlin.concurrent.thread

/** One desktop: its identity and what it received, kept in [dir]. */
class DesktopPeer(val dir: File) {
    val privateKey: ByteArray
    val publicKey: ByteArray
    val publicKeyBase64: String get() = Base64.getEncoder().encodeToString(publicKey)

    /** What phones sent, as lines: "text <sender> <text>", "file <sender> <name> <bytes>", ... */
    val events = java.util.concurrent.LinkedBlockingQueue<String>()

    /** A desktop whose user refuses files: offers are answered Decline. */
    @Volatile var declineOffers = false

    /** Drops the next file's connection once this many bytes of it are kept, as a lost link does. */
    @Volatile var dropAfterBytes = -1L

    /** The secret of the QR code on show, while pairing. */
    @Volatile var pairingSecret: ByteArray? = null

    /** The 4-digit code shown beside the QR code, which a phone's user may type instead of scanning. */
    @Volatile var pairingCode = ""

    /**
     * What the desktop advertises on the LAN (`_airbridge-pair._tcp.`) while its code is shown: the
     * QR code's payload as TXT values, with "c" binding the typed code to this desktop's key.
     */
    @Volatile var advertisement = emptyMap<String, String>()

    /**
     * Shows a pairing QR code for [port]: prints its payload and its typed code, writes it as
     * pair-qr.png, and returns the payload. A phone that scans it sends its introduction to that port.
     */
    fun showPairingCode(port: Int): String {
        val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
        pairingSecret = secret
        pairingCode = "%04d".format(SecureRandom().nextInt(10_000))
        val shown = PairingPayload(
            peer_pubkey = publicKeyBase64, peer_ip = "127.0.0.1", peer_port = port, peer_subnet = "127.0.0.0/8",
            peer_hostname = "Desktop stand-in", peer_mac = "", pairing_secret = Base64.getEncoder().encodeToString(secret),
        )
        advertisement = mapOf(
            "v" to "1", "c" to PairCode.derive(pairingCode, publicKeyBase64), "pk" to publicKeyBase64, "ip" to shown.peer_ip,
            "sn" to shown.peer_subnet, "hn" to shown.peer_hostname, "mac" to "", "sec" to shown.pairing_secret, "t" to shown.peer_type,
        )
        val payload = Json.encodeToString(PairingPayload.serializer(), shown)
        val matrix = QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 400, 400)
        val image = java.awt.image.BufferedImage(matrix.width, matrix.height, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        javax.imageio.ImageIO.write(image, "png", File(dir, "pair-qr.png"))
        println("pairing payload: $payload")
        println("pairing code: $pairingCode, advertised as $advertisement")
        return payload
    }

    /**
     * Plays a phone that scanned another phone's pairing QR code [payload] (in the tests: the app's
     * PairingIntroSender runs under Robolectric): sends this peer's introduction to the phone that
     * shows it, keeps that phone, and returns the verify code that both must show.
     */
    fun scanPhoneCode(payload: String): String {
        val shown = Json.decodeFromString(PairingPayload.serializer(), payload)
        val session = Request2(shown, X25519KeyPair(privateKey, publicKey), NetworkIdentity("lan", "127.0.0.1", "127.0.0.0/8", "Phone stand-in"),
            "", JsonFactory.create(JsonConfigLambda(5)))
        val code = (PairingIntroSender(session, null).invokeSuspend(Unit) as PairingResult).code
        File(dir, "phones.txt").appendText(shown.peer_pubkey + " " + shown.peer_hostname + "\n")
        event("paired-phone ${shown.peer_pubkey} code $code")
        return code
    }

    /** A phone's introduction (any first frame that is not a 32-byte Noise message): the phone is paired. */
    private fun introduction(frame: ByteArray) {
        val secret = pairingSecret ?: error("an introduction while no pairing code is shown")
        val plaintext = Crypto.decrypt(frame, Crypto.deriveKey(secret, ByteArray(0), Crypto.salt, 32))
        val intro = Json { ignoreUnknownKeys = true }.decodeFromString(PhoneIntroduction.serializer(), String(plaintext))
        val phoneKey = Base64.getDecoder().decode(intro.peer_pubkey)
        File(dir, "phones.txt").appendText(intro.peer_pubkey + " " + intro.peer_hostname + "\n")
        pairingSecret = null
        event("paired ${intro.peer_pubkey} ${intro.peer_hostname} code ${Crypto.fingerprint(secret, publicKey, phoneKey, plaintext)}")
    }
    private var server: ServerSocket? = null

    init {
        dir.mkdirs()
        val keyFile = File(dir, "identity.key")
        if (!keyFile.exists()) keyFile.writeBytes(ByteArray(32).also { SecureRandom().nextBytes(it) })
        privateKey = keyFile.readBytes()
        publicKey = HandshakeCompanion.derivePublicKey(privateKey)
    }

    private fun event(line: String) {
        println(line)
        events.add(line)
    }

    /** Listens on loopback; returns the port (an ephemeral one for port 0). */
    fun start(port: Int): Int {
        val socket = ServerSocket(port, 16, InetAddress.getLoopbackAddress())
        server = socket
        thread(isDaemon = true, name = "desktop-peer") {
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { serve(client) }.onFailure { event("error ${it.message}") } }
            }
        }
        return socket.localPort
    }

    fun stop() {
        server?.close()
    }

    private fun serve(client: Socket) = client.use {
        val io = FramedSocket(client)
        val first = io.read()
        if (first.size != 32) return introduction(first)
        val hs = NoiseHandshake(HandshakeRole.RESPONDER, privateKey, NoiseConstants.PROLOGUE)
        hs.readMessage(first)
        io.write(NoiseHandshake.writeMessage(hs))
        hs.readMessage(io.read())
        val keys = hs.split()
        val codec = FrameCodec(keys)
        val sender = Base64.getEncoder().encodeToString(keys.remotePublicKey)
        while (true) {
            val message = (codec.decodeFrame(io.read()) as? MessageContent)?.message ?: error("chunk before an offer")
            when (message) {
                is TransportMessage.TokenUpdate -> event("token $sender ${message.peer_fcm_token}")
                is TransportMessage.Clipboard -> {
                    File(dir, "texts.txt").appendText(message.text + "\n")
                    return event("text $sender ${message.text}")
                }
                is TransportMessage.SetName -> return event("name $sender ${message.name}")
                is TransportMessage.NameUpdate -> return event("name $sender ${message.name}")
                is TransportMessage.Unpair -> return event("unpair $sender")
                is TransportMessage.FileOffer -> return receiveFile(io, codec, sender, message)
                else -> error("unexpected $message")
            }
        }
    }

    /** Keeps the bytes under partial/<transfer_id> and offers to resume from what it holds. */
    private fun receiveFile(io: FramedSocket, codec: FrameCodec, sender: String, offer: TransportMessage.FileOffer) {
        if (declineOffers) {
            io.write(codec.encodeMessage(TransportMessage.Decline))
            return event("declined $sender ${offer.name}")
        }
        val partial = File(dir, "partial/${offer.transfer_id.replace(Regex("[^A-Za-z0-9-]"), "_")}")
        partial.parentFile.mkdirs()
        val offset = if (partial.exists()) partial.length() else 0L
        io.write(codec.encodeMessage(TransportMessage.Resume(offer.transfer_id, offset)))
        java.io.FileOutputStream(partial, true).use { out ->
            while (true) {
                when (val frame = codec.decodeFrame(io.read())) {
                    is BinaryData -> {
                        out.write(frame.bytes)
                        if (dropAfterBytes in 0..partial.length()) {
                            dropAfterBytes = -1L
                            io.socket.close()
                            return event("dropped $sender ${offer.name} at ${partial.length()}")
                        }
                    }
                    is MessageContent -> if (frame.message == TransportMessage.Done) break else error("unexpected ${frame.message}")
                    else -> error("unexpected frame")
                }
            }
        }
        val name = offer.name.replace(Regex("[/\\\\\u0000]"), "_").ifBlank { "received" }
        val target = File(dir, "received/$name").also { it.parentFile.mkdirs() }
        partial.copyTo(target, overwrite = true)
        partial.delete()
        event("file $sender $name ${target.length()} resumed-from $offset")
    }

    /** Connects to a phone as the initiator and checks that it is the phone with [phoneKey]. */
    private fun <T> session(address: String, phoneKey: String, block: (FramedSocket, FrameCodec) -> T): T {
        val (host, port) = address.split(':').let { it[0] to it[1].toInt() }
        Socket(host, port).use { socket ->
            socket.soTimeout = 75_000
            val io = FramedSocket(socket)
            val hs = NoiseHandshake(HandshakeRole.INITIATOR, privateKey, NoiseConstants.PROLOGUE)
            io.write(NoiseHandshake.writeMessage(hs))
            hs.readMessage(io.read())
            io.write(NoiseHandshake.writeMessage(hs))
            val keys: HandshakeResult = hs.split()
            check(keys.remotePublicKey.contentEquals(Base64.getDecoder().decode(phoneKey))) { "that is not the phone with key $phoneKey" }
            return block(io, FrameCodec(keys))
        }
    }

    fun sendText(address: String, phoneKey: String, text: String) = session(address, phoneKey) { io, codec ->
        io.write(codec.encodeMessage(TransportMessage.Clipboard(text)))
        // the phone answers Unpair at once if it no longer knows this desktop
        io.socket.soTimeout = 1500
        val reply = try { (codec.decodeFrame(io.read()) as? MessageContent)?.message } catch (_: Exception) { null }
        event(if (reply == TransportMessage.Unpair) "unpaired-by-phone" else "sent text")
    }

    fun sendFile(address: String, phoneKey: String, file: File) = session(address, phoneKey) { io, codec ->
        io.write(codec.encodeMessage(TransportMessage.FileOffer(file.name, file.length(), "application/octet-stream", UUID.randomUUID().toString())))
        when (val reply = (codec.decodeFrame(io.read()) as MessageContent).message) {
            is TransportMessage.Resume -> {
                file.inputStream().use { input ->
                    input.skip(reply.accepted_offset)
                    val buffer = ByteArray(1 shl 20)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        io.write(codec.encodeInternal(2, buffer.copyOf(read)))
                    }
                }
                io.write(codec.encodeMessage(TransportMessage.Done))
                event("sent file ${file.name}")
            }
            TransportMessage.Decline -> event("declined ${file.name}")
            else -> event("refused ${file.name}: $reply")
        }
    }

    companion object {
        /**
         * listen [port] [decline] | pair [port] | send-text host:port phoneKey text | send-file host:port phoneKey path
         * (the folder is target/desktop-peer, or -DdesktopPeer.dir; the port 47820).
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val command = args.firstOrNull() ?: "listen"
            val dir = File(System.getProperty("desktopPeer.dir", "target/desktop-peer"))
            val peer = DesktopPeer(dir)
            println("desktop peer key: ${peer.publicKeyBase64}")
            when (command) {
                "listen" -> {
                    peer.declineOffers = "decline" in args
                    val port = peer.start(args.getOrNull(1)?.toIntOrNull() ?: 47820)
                    println("listening on 127.0.0.1:$port, keeping what phones send in $dir")
                    Thread.currentThread().join()
                }
                "pair" -> {
                    val port = peer.start(args.getOrNull(1)?.toIntOrNull() ?: 47820)
                    peer.showPairingCode(port)
                    println("waiting on 127.0.0.1:$port for a phone's introduction; the QR is ${File(dir, "pair-qr.png")}")
                    Thread.currentThread().join()
                }
                "send-text" -> peer.sendText(args[1], args[2], args[3])
                "send-file" -> peer.sendFile(args[1], args[2], File(args[3]))
                else -> error("unknown command $command")
            }
        }
    }
}
