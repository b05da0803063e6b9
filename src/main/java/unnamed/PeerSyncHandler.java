/*
 * Handles pointer input for a share session by running one SyncBlock in that session's scope. The
 * block is built from a SyncFlow, two SyncAction variants and a RadiusAction, and all of them
 * share the same progress state, animation and peer-key state. The static syncPeers method clears
 * the active key, resets the animation and compares the shown key order with the peers' public
 * keys. When the two differ, it rewrites the stored peers under a lock on the PeerStore instance
 * and then calls onDone.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.talnevan.airbridge.PeerRecord;
import com.talnevan.airbridge.PeerStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PeerSyncHandler implements PointerInputEventHandler {
    public final List<PeerRecord> peerRecords;
    public final Map peerKeyMap;
    public final String sessionKey;
    public final lm1 progressState;
    public final aw1 progressAnim;
    public final Context context;
    public final DownloadSource onDone;
    public final lm1 peerKeyState;
    public final PairingScope pairingScope;
    public final float radius;

    public PeerSyncHandler(String sessionKey, PairingScope sidePanel, lm1 progressState, aw1 animatable, List<PeerRecord> peerRecords, Context context, DownloadSource downloadSource, lm1 downloadState, Map map, float radius) {
        this.sessionKey = sessionKey;
        this.pairingScope = sidePanel;
        this.progressState = progressState;
        this.progressAnim = animatable;
        this.peerRecords = peerRecords;
        this.context = context;
        this.onDone = downloadSource;
        this.peerKeyState = downloadState;
        this.peerKeyMap = map;
        this.radius = radius;
    }

    // Clears the active key and, when the shown key order differs from the stored peers, saves that order.
    public static final void syncPeers(List<PeerRecord> peers, Context context, DownloadSource onDone, lm1 progressState, aw1 progressAnim, lm1 peerKeyState) {
        // Returns early when no active key is held, so a second call does nothing until
        // progressState is set again.
        if ((String) progressState.getValue() == null) return;
        progressState.setValue(null);
        progressAnim.i(0.0f);
        List currentKeys = (List) peerKeyState.getValue();
        // Presizes the key list from the peer count, or 10 when the size isn't known.
        ArrayList peerKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(peers, 10));
        Iterator iterator = peers.iterator();
        while (iterator.hasNext()) {
            peerKeys.add(((PeerRecord) iterator.next()).getPeer_pubkey());
        }
        // List equality depends on order, so shown keys [a, b] against stored [b, a] count as
        // different and the new order is saved.
        boolean same = Intrinsics.areEqual(currentKeys, peerKeys);
        if (!same) {
            PeerStore store = PeerStore.instance;
            // Locking the singleton stops another holder of the same lock from interleaving with
            // this read-modify-write of the stored peers.
            synchronized (store) {
                // Lookup of each key's position in the shown order
                jz0 indexed = new jz0(0, new z5(8, currentKeys));
                int capacity = eg1.b(CollectionsKt.collectionSizeOrDefault(indexed, 10));
                // The map capacity is never below 16, even for an empty or short key list.
                Map keyPositions = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                Iterator indexIterator = indexed.iterator();
                while (true) {
                    l0 cursor = (l0) indexIterator;
                    if (!((Iterator) cursor.h).hasNext()) {
                        break;
                    }
                    iz0 entry = (iz0) cursor.next();
                    // If a key appears twice, the later put overwrites the earlier one, so the
                    // key's last position wins.
                    keyPositions.put(entry.b, entry.a);
                }
                // Reads the stored peers, combines them with the position map through jw.C and
                // my1, and writes the result back while still holding the lock.
                PeerStore.writePeers(context, jw.C(store.readPeers(context), new my1(0, keyPositions)));
            }
            // Runs only when the order changed, and after the lock is released.
            onDone.invoke();
        }
    }

    @Override
    public final Object invoke(ShareSession shareSession, i30 continuation) {
        // SyncFlow takes variant 2, while the two SyncAction instances below get identical
        // arguments and differ only by variant 0 or 1.
        SyncFlow suspend = new SyncFlow(sessionKey, pairingScope, progressState, progressAnim, 2);
        SyncAction syncAction = new SyncAction(peerRecords, context, onDone, progressState, progressAnim, peerKeyState, 0);
        SyncAction broadcast = new SyncAction(peerRecords, context, onDone, progressState, progressAnim, peerKeyState, 1);
        RadiusAction block = new RadiusAction(sessionKey, peerKeyMap, radius, progressAnim, peerKeyState);
        float delayInitial = Defaults.a;
        // The scoped block receives all four actions, so they run against the same shareSession
        // and continuation.
        Object suspended = CoroutineHelpers.withScope(shareSession, new SyncBlock(suspend, syncAction, broadcast, block, null, 0), continuation);
        // Passes the suspension marker through so the caller suspends; otherwise completes with
        // Unit.INSTANCE.
        if (suspended == s40.COROUTINE_SUSPENDED) return suspended;
        return Unit.INSTANCE;
    }
}
