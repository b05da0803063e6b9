/*
 * Handles Firebase Cloud Messaging traffic for the app. A message is acted on only if its data has
 * "wake" set to "1" and passes an HMAC check; it then starts IncomingService as a foreground
 * service. The check signs token, nonce and timestamp with each phone peer's wake_key, trying the
 * current and previous cached tokens. It also rejects timestamps more than two minutes from the
 * local clock and nonces seen among the last 64. onNewToken keeps those two cached tokens in the
 * "airbridge.fcm" preferences, so a wake signed with the token from before the latest rotation
 * still verifies.
 */
package com.talnevan.airbridge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import unnamed.FcmServiceCompanion;
import unnamed.IncomingServiceCompanion;
import unnamed.FailureResult;

public final class AirbridgeFcmService
extends FirebaseMessagingService {
    public static final int $stable = 8;
    public static final String TAG = "AirbridgeFcm";
    public static final FcmServiceCompanion Companion = new FcmServiceCompanion();
    /**
     * Static, so replays are caught across service instances; all access is synchronized on the
     * list itself. Entries are nonces re-encoded as unwrapped Base64.
     */
    private static final List<String> seenNonces = new ArrayList<String>();

    /**
     * Returns true only when "nonce", "mac" and "ts" are all present and decodable and a stored
     * token exists. A phone peer with a decodable wake_key must also reproduce the MAC within the
     * time window. Any missing piece returns false.
     */
    private final boolean verifyRelayWake(Map<String, String> map) {
        try {
            Object decoded;
            try {
                String value = map.get("nonce");
                if (value == null) {
                    return false;
                }
                decoded = Base64.decode(value, Base64.DEFAULT);
            }
            catch (Throwable throwable) {
                // Base64.decode throws IllegalArgumentException on malformed input. Wrapping the
                // throwable lets the next line turn it into null and then into a false result.
                decoded = new FailureResult(throwable);
            }
            byte[] nonce = (byte[]) (decoded instanceof FailureResult ? null : decoded);
            if (nonce == null) {
                return false;
            }
            try {
                String value = map.get("mac");
                if (value == null) {
                    return false;
                }
                decoded = Base64.decode(value, Base64.DEFAULT);
            }
            catch (Throwable throwable) {
                decoded = new FailureResult(throwable);
            }
            byte[] mac = (byte[]) (decoded instanceof FailureResult ? null : decoded);
            if (mac == null) {
                return false;
            }
            String tsValue = map.get("ts");
            if (tsValue == null) {
                return false;
            }
            // Non-numeric or out-of-range text such as "12a" yields null, so the wake is rejected.
            Long parsedTs = StringsKt.toLongOrNull(tsValue);
            if (parsedTs == null) {
                return false;
            }
            long ts = parsedTs;
            // Re-encoding the decoded bytes makes a nonce sent with or without line breaks map to
            // the same key. The same nonce therefore cannot slip past the replay list by changing
            // its formatting.
            String nonceKey = Base64.encodeToString(nonce, Base64.NO_WRAP);
            // Replay protection: remember the most recent nonces, oldest dropped first
            synchronized (seenNonces) {
                if (seenNonces.contains(nonceKey)) {
                    return false;
                }
                seenNonces.add(nonceKey);
                // Adding the 65th entry removes index 0, keeping the list at 64 nonces.
                while (seenNonces.size() > 64) {
                    seenNonces.remove(0);
                }
            }
            Context context = this.getApplicationContext();
            String current = context.getSharedPreferences("airbridge.fcm", Context.MODE_PRIVATE).getString("current_token", "");
            String currentToken = current != null ? current : "";
            Context context2 = this.getApplicationContext();
            String previous = context2.getSharedPreferences("airbridge.fcm", Context.MODE_PRIVATE).getString("previous_token", "");
            // Both keys default to "", and empty strings are filtered out next. So zero, one or
            // two tokens remain, with the current one tried first.
            Iterable candidates = ArraysKt.asList(new String[]{currentToken, previous != null ? previous : ""});
            ArrayList<String> tokens = new ArrayList<String>();
            for (Object candidate : candidates) {
                if (((String)candidate).length() > 0) {
                    tokens.add((String)candidate);
                }
            }
            // With no token, no MAC input can be built, so the wake cannot verify.
            if (tokens.isEmpty()) {
                Log.w("AirbridgeFcm", "relay wake: no cached FCM token to verify against");
                return false;
            }
            PeerStore peerStore = PeerStore.instance;
            Context context3 = this.getApplicationContext();
            Iterable all = peerStore.readPeers(context3);
            ArrayList<PeerRecord> phonePeers = new ArrayList<PeerRecord>();
            for (Object peer : all) {
                // Only peers whose peer_type is "phone" and whose wake_key is non-empty can sign a
                // wake.
                if (Intrinsics.areEqual(((PeerRecord)peer).getPeer_type(), "phone")) {
                    phonePeers.add((PeerRecord)peer);
                }
            }
            ArrayList<PeerRecord> phones = new ArrayList<PeerRecord>();
            for (PeerRecord peer : phonePeers) {
                if (peer.getWake_key().length() > 0) {
                    phones.add(peer);
                }
            }
            if (phones.isEmpty()) {
                Log.w("AirbridgeFcm", "relay wake: no phone peer has a wake_key");
                return false;
            }
            // Computed once for the rejection log; the window test below reads the clock again.
            long skew = System.currentTimeMillis() - ts;
            boolean matched = false;
            search:
            for (PeerRecord peerRecord : phones) {
                Object keyResult;
                try {
                    keyResult = Base64.decode(peerRecord.getWake_key(), Base64.NO_WRAP);
                }
                catch (Throwable throwable) {
                    keyResult = new FailureResult(throwable);
                }
                byte[] wakeKeyBytes = (byte[]) (keyResult instanceof FailureResult ? null : keyResult);
                // A wake_key that is not valid Base64 skips that peer rather than failing the
                // whole check.
                if (wakeKeyBytes == null) continue;
                for (String token : tokens) {
                    // The window is 120000 ms either side of now: a ts 90 s old passes, while one
                    // 150 s old or 150 s in the future is skipped. Because ts is fixed, a stale ts
                    // skips every attempt.
                    if (Math.abs(System.currentTimeMillis() - ts) > 120000L) continue;
                    Mac hmac = Mac.getInstance("HmacSHA256");
                    hmac.init(new SecretKeySpec(wakeKeyBytes, "HmacSHA256"));
                    Charset charset = Charsets.UTF_8;
                    hmac.update(token.getBytes(charset));
                    hmac.update(nonce);
                    // The MAC input is the UTF-8 token, the raw nonce bytes, then the decimal text
                    // of the parsed ts. A sent "0042" is therefore signed as "42".
                    hmac.update(String.valueOf(ts).getBytes(charset));
                    byte[] expected = hmac.doFinal();
                    // Rejecting a length mismatch first also keeps the index loop within mac's
                    // bounds.
                    if (expected.length != mac.length) continue;
                    // Constant-time comparison
                    int diff = 0;
                    for (int index = 0; index < expected.length; index++) {
                        diff |= expected[index] ^ mac[index];
                    }
                    if (diff == 0) {
                        matched = true;
                        // The first matching peer and token pair ends both loops.
                        break search;
                    }
                }
            }
            if (!matched) {
                Log.w("AirbridgeFcm", "relay wake: no peer matched (" + phones.size() + " keyed, " + tokens.size() + " tokens, skew " + skew + "ms)");
            }
            return matched;
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            // HmacSHA256 is always there and takes any key; a failure here counts as no match.
            return false;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // areEqual tolerates a missing "wake" key, so ordinary data messages are logged and
        // dropped here.
        if (!Intrinsics.areEqual((String)message.getData().get("wake"), "1")) {
            Log.d("AirbridgeFcm", "ignoring FCM message: data=" + message.getData());
            return;
        }
        if (!this.verifyRelayWake(message.getData())) {
            Log.w("AirbridgeFcm", "relay wake REJECTED (bad mac / stale ts / replay)");
            return;
        }
        Log.i("AirbridgeFcm", "relay wake verified");
        Log.i("AirbridgeFcm", "FCM wake received from " + message.getFrom() + "; starting IncomingService");
        IncomingServiceCompanion companion = IncomingService.Companion;
        Context context = this.getApplicationContext();
        companion.getClass();
        context.startForegroundService(new Intent(context, IncomingService.class));
    }

    @Override
    public void onNewToken(String token) {
        Log.i("AirbridgeFcm", "FCM token rotated; cached for next outbound transfer");
        Context context = this.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("airbridge.fcm", Context.MODE_PRIVATE);
        String stored = preferences.getString("current_token", "");
        String previous = stored == null ? "" : stored;
        SharedPreferences.Editor editor = preferences.edit().putString("current_token", token);
        if (previous.length() > 0 && !previous.equals(token)) {
            editor.putString("previous_token", previous);
        }
        // apply writes asynchronously, so a wake arriving immediately afterwards may read either
        // value.
        editor.apply();
    }
}
