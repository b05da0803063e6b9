/*
 * Gives Robolectric tests an in-memory AndroidKeyStore, MediaStore and shared-file provider, a LAN
 * that answers NSD, and a Wi-Fi network for TransferService. install() registers the key store
 * provider only once per JVM and mounts MediaProvider under the authority media. Store and
 * AesGenerator share the keys map, so a key generated under an alias can be read back through the
 * KeyStore. Lan pushes discovery and resolve callbacks from a background thread until it is
 * closed. transfer() calls wifiUp(), which needs an active network, and then waits for
 * TransferService's done notification.
 */
package com.talnevan.airbridge.support

import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.security.keystore.KeyGenParameterSpec
import com.talnevan.airbridge.TransferService
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.nio.file.Files
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the device gives the app and Robolectric lacks: an AndroidKeyStore, a MediaStore and a LAN that NSD finds services on. */
object FakeDevice {
    /**
     * The LAN as NSD sees it. Robolectric's NsdManager only records its listeners: while open, this
     * tells the app's discoveries of an advertised type what is there, and its resolves the address and TXT record.
     */
    class Lan(context: Context) : AutoCloseable {
        /**
         * The shadow exposes the listeners the app has registered with NsdManager.
         */
        private val nsd = shadowOf(context.getSystemService(NsdManager::class.java))
        /**
         * A copy-on-write list lets advertise() add services from the test thread while the
         * network thread iterates over them.
         */
        private val services = CopyOnWriteArrayList<NsdServiceInfo>()
        /**
         * Records what has already been told, so each callback fires once. Discovery is keyed by
         * listener and service; resolve is keyed by listener alone, because a resolve listener
         * gets a single answer.
         */
        private val told = mutableSetOf<Any>()
        /**
         * Every 50 ms, this thread answers any listeners registered since the last pass.
         */
        private val network = thread(isDaemon = true) {
            while (!Thread.interrupted()) try {
                Thread.sleep(50)
                services.forEach { service ->
                    nsd.getDiscoveryListeners(service.serviceType).orEmpty().filter { told.add(it to service) }
                        .forEach { it.onServiceFound(NsdServiceInfo().apply { serviceName = service.serviceName; serviceType = service.serviceType }) }
                    // Resolve listeners registered for this service get the full record that
                    // advertise() built.
                    nsd.getResolveListeners(service).orEmpty().filter { told.add(it) }.forEach { it.onServiceResolved(service) }
                }
            } catch (_: InterruptedException) {
                // An interrupt during the sleep lands here; an interrupt at another moment is seen
                // by Thread.interrupted() at the next pass.
                break
            }
        }

        fun advertise(name: String, type: String, port: Int, txt: Map<String, String>) {
            services += NsdServiceInfo().also { info ->
                info.serviceName = name
                info.serviceType = type
                info.port = port
                @Suppress("DEPRECATION")
                info.host = InetAddress.getLoopbackAddress()
                // Each TXT entry is stored as a string attribute of the service.
                txt.forEach { (key, value) -> info.setAttribute(key, value) }
            }
        }

        /**
         * After close(), registered listeners are no longer told anything.
         */
        override fun close() = network.interrupt()
    }

    /** The phone is on Wi-Fi: the active network has the Wi-Fi transport. */
    fun onWifi(context: Context) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // These capabilities have only the Wi-Fi transport.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // The capabilities are attached to the current active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    /** The network callbacks registered so far (a TransferService's) are told that the Wi-Fi network is up. */
    fun wifiUp(context: Context) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // activeNetwork!! throws if no network is active.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
    }

    /**
     * Runs the send that [started] asks TransferService for, as the system would, on Wi-Fi, until its
     * batch has ended: its result and toast are posted before the test goes on, not in the next test.
     */
    fun transfer(context: Context, started: Intent) {
        val notifications = context.getSystemService(NotificationManager::class.java)!!
        // Cancels a previous run's done notification, so it cannot end the wait below at once.
        notifications.cancel(TransferService.DONE_NOTIFICATION_ID)
        val service = Robolectric.buildService(TransferService::class.java, started).create()
        // Called after create(), so the network callback the service registers there is the one
        // told Wi-Fi is up.
        wifiUp(context)
        service.startCommand(0, 1)
        // Waits up to 20 s; on timeout the method carries on without failing.
        val end = System.currentTimeMillis() + 20_000
        while (shadowOf(notifications).getNotification(TransferService.DONE_NOTIFICATION_ID) == null && System.currentTimeMillis() < end) Thread.sleep(20)
        // Runs the result and toast that the service posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        service.destroy()
    }

    /** Installs both; returns the MediaStore, whose rows a test reads back. */
    fun install(): MediaProvider {
        // Only the first call in the JVM adds the provider; later calls find it by name.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreProvider())
        // The authority media is the one MediaStore URIs use.
        return Robolectric.setupContentProvider(MediaProvider::class.java, "media")
    }

    class KeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
        init {
            // These entries map JCA service names to the classes that implement them.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    /**
     * One map for the whole process: every Store and AesGenerator instance, and every test, sees
     * the same keys.
     */
    val keys = Collections.synchronizedMap(HashMap<String, SecretKey>())

    class Store : KeyStoreSpi() {
        // The password is ignored.
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetEntry(alias: String, protection: java.security.KeyStore.ProtectionParameter?) =
            keys[alias]?.let { java.security.KeyStore.SecretKeyEntry(it) }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String) = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only secret keys can be stored; the cast throws for any other key type.
            keys[alias] = key as SecretKey
        }
        // Keys given as raw bytes are not stored.
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = Unit
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = Unit
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        // The enumeration is taken from a copy, so keys added later do not appear in it.
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Only a KeyGenParameterSpec is accepted, and its alias decides where the generated
            // key is stored.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    /** Files that another app shares: content://shared/<name> with their name and size. */
    class SharedFiles : ContentProvider() {
        /**
         * Each instance writes to its own temporary directory.
         */
        val dir: File = Files.createTempDirectory("shared").toFile()

        fun share(name: String, bytes: ByteArray): Uri {
            File(dir, name).writeBytes(bytes)
            // The URI uses the authority shared, so the provider has to be registered under that
            // name.
            return Uri.parse("content://shared/$name")
        }

        override fun onCreate() = true
        override fun getType(uri: Uri) = "application/octet-stream"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val file = File(dir, uri.lastPathSegment!!)
            // Returns one row with the display name and size, whatever projection the caller asks
            // for.
            return MatrixCursor(arrayOf("_display_name", "_size")).apply { addRow(arrayOf(file.name, file.length())) }
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /** MediaStore rows kept as files in a temporary folder. */
    class MediaProvider : ContentProvider() {
        /**
         * Each row's bytes live in a file named by the row's id.
         */
        private val dir: File = Files.createTempDirectory("media").toFile()
        /**
         * A LinkedHashMap keeps rows in insertion order, which is the order tests read them back.
         */
        val rows = LinkedHashMap<Long, ContentValues>()

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Ids follow the current row count: the first insert gets 1, the third gets 3.
            val id = rows.size + 1L
            // Stores a copy, so later changes to the caller's values do not touch the row.
            rows[id] = ContentValues(values)
            return ContentUris.withAppendedId(uri, id)
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val cursor = MatrixCursor(arrayOf("_display_name"))
            // The selection text is ignored. A row matches when its relative_path plus a slash
            // equals the first argument; for example, Download matches Download/.
            rows.values.filter { it.getAsString("relative_path") + "/" == args?.firstOrNull() }
                .forEach { cursor.addRow(arrayOf(it.getAsString("_display_name"))) }
            return cursor
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            // Returns 0 when no row has that id.
            rows[ContentUris.parseId(uri)]?.putAll(values) ?: return 0
            return 1
        }

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
            // Removes the backing file whether or not a row exists.
            File(dir, ContentUris.parseId(uri).toString()).delete()
            return if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, ContentUris.parseId(uri).toString()), ParcelFileDescriptor.parseMode(mode))
    }
}
