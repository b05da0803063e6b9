package com.talnevan.airbridge;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import org.json.JSONObject;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import unnamed.Action;
import unnamed.CoroutineContexts;
import unnamed.FailureResult;
import unnamed.FilteredSequence;
import unnamed.IteratorSequence;
import unnamed.JobFactory;
import unnamed.JsonFactory;
import unnamed.JsonFormat;
import unnamed.KeyStore2;
import unnamed.Launcher;
import unnamed.Logger2;
import unnamed.SequenceUtils;
import unnamed.JsonConfigLambda;
import unnamed.TaskDispatchers;
import unnamed.UnpairLambda;

/**
 * Keeps the unpair entries stored in the "airbridge.namesync" preferences and runs
 * the peer sync work on a shared scope.
 */
public final class PeerSync {
    /** Shared instance and the scope its background work runs on. */
    public static final PeerSync instance = new PeerSync();
    public static final CoroutineScope scope;
    public static final Mutex lock;
    public static final JsonFormat json;

    static {
        Job job = JobFactory.create();
        CoroutineDispatcher dispatcher = TaskDispatchers.dispatcher;
        // All sync work shares this one job and exception handler.
        scope = KeyStore2.createScope(CoroutineContexts.plus(job, Logger2.handler));
        lock = MutexKt.Mutex(false);
        json = JsonFactory.create(new JsonConfigLambda(5));
    }

    /** Trims the name, collapses each whitespace run to one space and keeps at most 40 characters. */
    public static String condense(String name) {
        final String trimmed = StringsKt.trim(name).toString();
        // Example: "  Pixel   7\tPro " becomes "Pixel 7 Pro", and the result is then cut to 40
        // characters.
        final String collapsed = Pattern.compile("\\s+").matcher(trimmed).replaceAll(" ");
        return StringsKt.take(collapsed, 40);
    }

    /** Starts the peer sync work on {@link #scope}. */
    public static void launchSync(Context context) {
        Context applicationContext = context.getApplicationContext();
        PeerSyncTask task = new PeerSyncTask(applicationContext, null);
        Launcher.launch(scope, null, null, task, 3);
    }

    /** Reads the stored unpair entries; unreadable data gives an empty object. */
    public static JSONObject loadUnpairs(Context context) {
        Object result;
        try {
            final String raw = context.getSharedPreferences("airbridge.namesync", Context.MODE_PRIVATE)
                    .getString("unpairs", "{}");
            // A null stored value falls back to the empty object "{}".
            result = new JSONObject(raw != null ? raw : "{}");
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        // Unparseable stored JSON gives an empty object. The next editUnpairs or removeUnpair then
        // saves "{}" over it.
        return (JSONObject) (result instanceof FailureResult ? new JSONObject() : result);
    }

    /** A peer removed this phone — apply locally without storing a tombstone. */
    public static void onPeerRemoved(Context context, String peerPubkeyB64) {
        Log.i("PeerSync", "a peer removed this phone");
        PeerStore.instance.removePeer(context, peerPubkeyB64);
    }

    /** Loads the unpair entries, lets the action change them and stores the result. */
    public final synchronized void editUnpairs(Context context, Action action) {
        JSONObject unpairs = loadUnpairs(context);
        action.invoke(unpairs);
        context.getSharedPreferences("airbridge.namesync", Context.MODE_PRIVATE).edit()
                .putString("unpairs", unpairs.toString()).apply();
    }

    /** Checks the unpair entries against the currently stored peers and returns the entries afterwards. */
    public final JSONObject reconcileUnpairs(Context context) {
        Object result;
        try {
            // If the peer list cannot be read, the check runs against an empty set of known keys.
            Iterable peers = PeerStore.instance.readPeers(context);
            ArrayList pubkeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(peers, 10));
            for (PeerRecord record : (Iterable<PeerRecord>) peers) {
                pubkeys.add(record.getPeer_pubkey());
            }
            result = CollectionsKt.toSet(pubkeys);
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        Set known = (Set) (result instanceof FailureResult ? SetsKt.emptySet() : result);
        JSONObject unpairs = loadUnpairs(context);
        Iterator<String> keys = unpairs.keys();
        IteratorSequence sequence = SequenceUtils.asSequence(keys);
        UnpairLambda predicate = new UnpairLambda(8, known);
        List matched = SequencesKt.toList(new FilteredSequence(sequence, true, predicate));
        // Preferences are rewritten only when at least one key matched.
        if (!matched.isEmpty()) {
            editUnpairs(context, new UnpairLambda(9, matched));
        }
        // With no matches, returns the object already loaded instead of reading again.
        return !matched.isEmpty() ? loadUnpairs(context) : unpairs;
    }

    public final void removeUnpair(Context context, String peerPubkeyB64) {
        // Takes the same lock as editUnpairs, so a removal cannot interleave with an edit.
        synchronized (this) {
            JSONObject unpairs = loadUnpairs(context);
            unpairs.remove(peerPubkeyB64);
            context.getSharedPreferences("airbridge.namesync", Context.MODE_PRIVATE).edit()
                    .putString("unpairs", unpairs.toString()).apply();
        }
    }
}
