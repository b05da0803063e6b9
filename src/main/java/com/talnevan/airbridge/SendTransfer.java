/*
 * Sends one file from a content URI to a paired peer over a framed socket and returns a
 * TransferResult, as a two-argument suspendable task. invoke builds a fresh instance through
 * create and runs invokeSuspend, which does all the work in one pass. It reads local metadata and
 * a fingerprint first, then connects and runs an initiator handshake whose remote static key must
 * equal the stored peer key. After that comes the offer/resume exchange and the streamed file
 * body. The four final fields are the shared inputs: progress receives the file name and byte
 * counts, and cancelled is polled between chunks.
 */
package com.talnevan.airbridge;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.BinaryData;
import unnamed.CancelledException;
import unnamed.ChaChaCrypto;
import unnamed.ConnectionException;
import unnamed.ContinuationHandle;
import unnamed.DeclinedException;
import unnamed.DispatchTask;
import unnamed.DataContent;
import unnamed.FramedSocket;
import unnamed.HandshakeRole;
import unnamed.KClassLookup;
import unnamed.KeyMismatchException;
import unnamed.MessageContent;
import unnamed.NoiseHandshake;
import unnamed.HandshakeResult;
import unnamed.NoiseConstants;
import unnamed.PeerConnector;
import unnamed.PeerSession;
import unnamed.ProtocolException;
import unnamed.ReadException;
import unnamed.Results;
import unnamed.SuspendFunction2;
import unnamed.SuspendLambdaBase;
import unnamed.TaskScope;
import unnamed.TransferResult;
import unnamed.UnknownFrameException;
import unnamed.UnpairedException;
import unnamed.WakeRequest;

/**
 * Sends one file to a paired peer.
 *
 * Phases:
 *   1. Resolve display name + size + mime from the content URI.
 *   2. Fingerprint: SHA-256 of the first 64 KiB, first 8 bytes as hex.
 *   3. Parse the stored peer pubkey.
 *   4. Connect to the peer.
 *   5. Noise handshake as initiator.
 *   6. Static-key pinning: assert remote_static == peer.peer_pubkey, else hard fail.
 *   7. Send TokenUpdate if an FCM token is stored.
 *   8. Send FileOffer with the journal's transfer id; receive Resume.
 *   9. Skip the first [Resume.accepted_offset] bytes and stream the rest as binary frames.
 *  10. Send Done.
 */
public final class SendTransfer extends SuspendLambdaBase implements SuspendFunction2 {
  /**
   * Supplies the Android context, the stored peer record and the local static key used in the
   * handshake.
   */
  public final PeerSession peer;
  public final Uri fileUri;
  public final WakeRequest progress;
  /**
   * May be null, in which case the transfer can't be cancelled between chunks.
   */
  public final AtomicBoolean cancelled;

  public SendTransfer(PeerSession peer, Uri fileUri, WakeRequest progress, AtomicBoolean cancelled, ContinuationHandle completion) {
    // The 2 matches the two arguments that invoke receives: a scope and a completion.
    super(2, completion);
    this.peer = peer;
    this.fileUri = fileUri;
    this.progress = progress;
    this.cancelled = cancelled;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    TaskScope coroutineScope = (TaskScope) scope;
    // Each call runs on a new copy bound to the caller's completion, and the resumed value passed
    // in is Unit.
    return ((SendTransfer) this.create((ContinuationHandle) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final ContinuationHandle create(ContinuationHandle completion, Object value) {
    return new SendTransfer(this.peer, this.fileUri, this.progress, this.cancelled, completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    try {
      Uri fileUri = this.fileUri;
      Results.throwOnFailure(result);

      // ── 1. Resolve the content URI into name/size/mime ─────────────────
      PeerSession peerSession = this.peer;
      Context context = peerSession.context;
      PeerRecord peer = peerSession.record;

      Context context1 = peerSession.context;
      ContentResolver resolver = context.getContentResolver();
      Cursor cursor = resolver.query(this.fileUri, null, null, null, null);
      // Fallbacks: the name stays "received" and the size stays 0 when the resolver returns no row
      // or no usable column.
      String fileName = "received";
      long fileSize = 0;
      if (cursor != null) {
        try {
          // Only the first row is read.
          if (cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex("_display_name");
            if (idx >= 0) {
              fileName = cursor.getString(idx);
            }
            // getString may yield null, and a blank name is treated the same as a missing one.
            if (fileName == null || StringsKt.isBlank(fileName)) {
              fileName = "received";
            }
            int sizeIdx = cursor.getColumnIndex("_size");
            // The size stays 0 when the column is absent or null. A size of 0 later rejects any
            // positive resume offset.
            if (sizeIdx >= 0 && !cursor.isNull(sizeIdx)) {
              fileSize = cursor.getLong(sizeIdx);
            }
          }
        } catch (Throwable e) {
          // Closes the cursor while keeping e as the primary failure, then rethrows it.
          CloseableKt.closeFinally(cursor, e);
          throw e;
        }
        cursor.close();
      }
      String rawMime = resolver.getType(this.fileUri);
      if (rawMime == null) {
        rawMime = "application/octet-stream";
      }
      String mime = rawMime;

      // ── 2. SHA-256 fingerprint over the first 64 KiB ────────────────────
      WakeRequest progress = this.progress;
      progress.state.fileName = fileName;
      progress.notification.updateText("Sending " + fileName + " to " + progress.peer.getDisplayName());

      MessageDigest md = MessageDigest.getInstance("SHA-256");
      Throwable throwable;
      // IOExceptions from opening, reading or closing the fingerprint stream break out of this
      // block to the ReadException at the end. Other throwables propagate unchanged.
      fingerprintRead: {
        InputStream fin;
        try {
          fin = context1.getContentResolver().openInputStream(fileUri);
          if (fin == null) {
            String message = "could not open input stream for fingerprinting " + fileUri;
            throw new ReadException(message, null);
          }
        } catch (IOException e) {
          throwable = e;
          break fingerprintRead;
        }
        // Declared here so that it is still in scope for the streaming loop and the result. It
        // counts only the bytes sent in this session.
        long sent = 0;
        try {
          int bufSize = 65536;
          byte[] buf = new byte[bufSize];
          int totalRead = 0;
          int n;
          // read may return fewer bytes than asked, so it is repeated until 65536 bytes are
          // gathered or the stream ends. For example, reads of 40000 and then 25536 fill the
          // buffer and stop the loop.
          for (n = fin.read(buf, totalRead, bufSize - totalRead); n > 0; n = fin.read(buf, totalRead, bufSize - totalRead)) {
            totalRead += n;
            if (totalRead >= bufSize) break;
          }
          // A file shorter than 64 KiB is hashed whole. An empty file hashes no input at all.
          if (totalRead > 0) {
            md.update(buf, 0, totalRead);
          }
        } catch (Throwable e) {
          // The inner catch only turns IOExceptions into the labeled break, after closeFinally has
          // closed the stream.
          try {
            CloseableKt.closeFinally(fin, e);
            throw e;
          } catch (IOException e2) {
            throwable = e2;
            break fingerprintRead;
          }
        }
        try {
          fin.close();
        } catch (IOException e) {
          throwable = e;
          break fingerprintRead;
        }
        byte[] full = md.digest();
        StringBuilder hex = new StringBuilder(16);
        // Each of the first 8 digest bytes becomes two lowercase hex digits, giving 16 characters.
        // A byte of -1 formats as "ff".
        for (int i = 0; i < 8; i++) {
          hex.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(full[i])}, 1)));
        }
        String fingerprint = hex.toString();

        // ── 3. Parse the stored peer pubkey ────────────────────────────────
        byte[] expectedStaticKey;
        try {
          // A malformed stored key fails before any network connection is attempted.
          expectedStaticKey = Base64.decode(peer.getPeer_pubkey(), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
          throw new ProtocolException("peer_pubkey is not valid base64", e);
        }

        Socket sock;
        // ── 4. Connect ──────────────────────────────────────────────────────
        try {
          // Lets the checked ConnectionException be caught around a call that does not declare it.
          if (false) {
            throw (ConnectionException) null;
          }
          // Connection failures become a ProtocolException, using the exception's message or "peer
          // unreachable" when it has none.
          sock = PeerConnector.connectOrWake(context1, peer, new DispatchTask(12, progress));
        } catch (ConnectionException e) {
          String message = e.getMessage();
          String str = message == null ? "peer unreachable" : message;
          throw new ProtocolException(str, null);
        }
        // The 30-second read timeout applies to the handshake and to every later read except the
        // Resume wait.
        sock.setSoTimeout(30000);
        FramedSocket socket = new FramedSocket(sock);
        Socket rawSock = socket.socket;

        // From here on, rawSock is closed on both success and failure, and errors from close are
        // swallowed so the real result or exception is kept.
        try {
          // ── 5. Noise handshake ──────────────────────────────────────────
          HandshakeRole role = HandshakeRole.INITIATOR;
          byte[] staticKey = peerSession.localKey;
          byte[] prologue = NoiseConstants.PROLOGUE;
          NoiseHandshake hs = new NoiseHandshake(role, staticKey, prologue);
          try {
            // The initiator writes, reads, then writes: three frames in total. Any failure among
            // them is wrapped in a single ProtocolException.
            socket.writeFrame(NoiseHandshake.writeMessage(hs));
            hs.readMessage(socket.readFrame());
            socket.writeFrame(NoiseHandshake.writeMessage(hs));
          } catch (Throwable e) {
            throw new ProtocolException("noise XX initiator failed", e);
          }
          // The split and the pin check both happen before any application frame is written, so
          // the token and the offer are never sent to a peer whose key doesn't match.
          HandshakeResult session = hs.split();

          // ── 6. Pin: peer's static key MUST match what we have stored.
          // Without this, any device claiming a peer_pubkey can impersonate
          // the peer.
          if (!Arrays.equals(session.remotePublicKey, expectedStaticKey)) {
            throw new KeyMismatchException(
              "remote pubkey != stored peer_pubkey", null);
          }

          FrameCodec codec = new FrameCodec(session);

          // ── 7. Optional FCM token registration ─────────────────────────
          // Sent only when a token is stored.
          SharedPreferences fcmPrefs = context1.getSharedPreferences("airbridge.fcm", Context.MODE_PRIVATE);
          // The empty default plus the null guard mean the TokenUpdate is sent only for a
          // non-empty stored token.
          String fcmToken = fcmPrefs.getString("current_token", "");
          if (fcmToken == null) fcmToken = "";
          if (fcmToken.length() > 0) {
            socket.writeFrame(codec.encodeMessage(new TransportMessage.TokenUpdate(fcmToken)));
          }

          // ── 8. Journal token + FileOffer ───────────────────────────────
          // The journal keys the transfer_id on name, size, mime and fingerprint.
          InFlightJournal journal = new InFlightJournal(context1);
          // The same four values are passed to removeEntry after Done, so the entry remains only
          // while the send is unfinished.
          String transferId = journal.obtainToken(fileName, fileSize, mime, fingerprint);
          Log.i("SendTransfer",
            "journal key=\"" + fileName + "|" + fileSize + "|" + mime + "|" + fingerprint + "\" -> transfer_id=" + transferId + "; Aead backend=" + (ChaChaCrypto.useJce ? "jce" : "bouncycastle"));
          socket.writeFrame(codec.encodeMessage(
            new TransportMessage.FileOffer(fileName, fileSize, mime, transferId)));

          // Longer read timeout while the receiver decides whether to accept.
          sock.setSoTimeout(75000);
          // The 75-second timeout covers only this read and is reset to 30 seconds right after it.
          byte[] headerBytes = socket.readFrame();
          sock.setSoTimeout(30000);
          // Checks run in order: a binary frame, then an unknown frame, then Unpair, then Decline,
          // then any other message type, and finally the transfer id and the offset. Each failure
          // throws its own exception.
          DataContent frame = codec.decodeFrame(headerBytes);
          if (!(frame instanceof MessageContent)) {
            if (frame instanceof BinaryData) {
              throw new ProtocolException("expected Resume frame, got Binary", null);
            }
            throw new UnknownFrameException();
          }
          TransportMessage msg = ((MessageContent) frame).message;
          if (msg instanceof TransportMessage.Unpair) {
            String string = peer.getDisplayName();
            throw new UnpairedException(string);
          }
          if (msg instanceof TransportMessage.Decline) {
            String string = peer.getDisplayName();
            String string2 = string.concat(" declined the file.");
            throw new DeclinedException(string2);
          }
          if (!(msg instanceof TransportMessage.Resume)) {
            String action = "expected Resume frame, got " + KClassLookup.of(msg.getClass()).simpleName();
            throw new ProtocolException(action, null);
          }
          if (!Intrinsics.areEqual(((TransportMessage.Resume) msg).getTransfer_id(), transferId)) {
            String bytesDone = "Resume.transfer_id mismatch (got " + ((TransportMessage.Resume) msg).getTransfer_id() + ", want " + transferId + ")";
            throw new ProtocolException(bytesDone, null);
          }
          // An offset equal to fileSize is accepted and leads to nothing being streamed. Sending
          // then goes straight to Done with sent at 0.
          if (((TransportMessage.Resume) msg).getAccepted_offset() < 0 || ((TransportMessage.Resume) msg).getAccepted_offset() > fileSize) {
            String bytesDone = "Resume.accepted_offset out of range: " + ((TransportMessage.Resume) msg).getAccepted_offset() + " (size " + fileSize + ")";
            throw new ProtocolException(bytesDone, null);
          }
          // ── 9. Stream from accepted_offset ──────────────────────────
          long acceptedOffset = ((TransportMessage.Resume) msg).getAccepted_offset();
          // A second stream is needed because the fingerprint stream was closed. This one starts
          // at byte 0 and is moved forward by skipping.
          InputStream input = context1.getContentResolver().openInputStream(fileUri);
          if (input == null) {
            String message = "could not open input stream for " + fileUri;
            throw new ReadException(message, null);
          }
          try {
            long skipped = 0;
            // skip may move fewer bytes than requested, so it loops. For an offset of 3,000,000,
            // steps of 2,000,000 and then 1,000,000 finish the loop.
            while (skipped < acceptedOffset) {
              long remaining = acceptedOffset - skipped;
              long step = input.skip(remaining);
              // A zero or negative step is treated as end of stream, which stops the loop from
              // spinning forever.
              if (step <= 0) {
                String bytesDone2 = "input stream EOF while skipping to offset " + acceptedOffset;
                throw new ReadException(bytesDone2, null);
              }
              skipped += step;
            }
            progress.report(acceptedOffset, fileSize);

            byte[] buf = new byte[1048576];
            while (true) {
              // Checked once before each read, so a cancel request takes effect at the next chunk
              // boundary.
              if (cancelled != null && cancelled.get()) {
                throw new CancelledException("transfer cancelled by user", null);
              }
              int n = input.read(buf);
              // read returns -1 at end of stream. A zero result also ends the loop.
              if (n <= 0) break;
              byte[] chunkData;
              // A full buffer is passed without copying; encodeInternal copies it into a new
              // plaintext array before the next read overwrites it.
              if (n == buf.length) {
                chunkData = buf;
              } else {
                chunkData = Arrays.copyOf(buf, n);
              }
              // Each chunk is at most 1048576 bytes, so one file read maps to one binary frame.
              socket.writeFrame(codec.encodeInternal((byte) 2, chunkData));
              sent += n;
              // Progress includes the skipped prefix. For example, resuming at 2 MiB and then
              // sending a 1 MiB chunk reports 3 MiB of the file size.
              progress.report(acceptedOffset + sent, fileSize);
            }
          } catch (Throwable e) {
            CloseableKt.closeFinally(input, e);
            throw e;
          }
          // Reached only on normal completion; the failure path closes the stream through
          // closeFinally.
          input.close();

          // ── 10. Done ─────────────────────────────────────────────────────
          socket.writeFrame(codec.encodeMessage(TransportMessage.Done.INSTANCE));
          // Done: clear the journal entry.
          journal.removeEntry(fileName, fileSize, mime, fingerprint);
          // sent excludes the resumed prefix. A 10 MiB file resumed at 4 MiB reports 6 MiB sent.
          TransferResult transferResult = new TransferResult(fileName, fileSize, sent);
          try {
            rawSock.close();
          } catch (Throwable ignored) {
          }
          return transferResult;
        } catch (Throwable e) {
          try {
            rawSock.close();
          } catch (Throwable ignored) {
          }
          throw e;
        }
      }
      // Reached only through a break from the labeled block, and every break sets throwable first.
      String str = "fingerprint read failed: " + throwable.getMessage();
      throw new ReadException(str, throwable);
    } catch (Throwable undeclared) {
      // The throwable keeps its own type. The throw form lets the compiler know this path ends
      // here.
      throw rethrow(undeclared);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked, and T is inferred as RuntimeException at the call site, so checked
    // exceptions pass through without a throws clause.
    throw (T) thrown;
  }
}
