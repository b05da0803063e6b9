package com.talnevan.airbridge;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.Closeables;
import unnamed.FailureResult;
import unnamed.FileText;
import unnamed.JournalCompanion;
import unnamed.JsonFactory;
import unnamed.JsonFormat;
import unnamed.SwitchFunction;
import unnamed.TextCharsets;
import unnamed.TextFormat;

/**
 * Journal kept in {@code inflight.json} that maps each key to a stable random token.
 */
public final class InFlightJournal {
    public static final JournalCompanion Companion = new JournalCompanion();
    public final File file;
    public final JsonFormat json;

    public InFlightJournal(Context context) {
        File file = new File(context.getFilesDir(), "inflight.json");
        this.file = file;
        this.json = JsonFactory.create(new SwitchFunction(22));
    }

    /** Builds the journal key; the last part is left out when it is empty. */
    public static String key(String prefix, long value, String name, String suffix) {
        // The suffix and its separator are left out when the suffix is empty: key("a", 7, "n", "")
        // gives "a|7|n", and key("a", 7, "n", "x") gives "a|7|n|x".
        if (suffix.length() == 0) {
            return prefix + "|" + value + "|" + name;
        }
        return prefix + "|" + value + "|" + name + "|" + suffix;
    }

    /**
     * Load, change and rewrite all happen under the instance lock, so two calls on the same
     * journal cannot drop each other's change.
     */
    public final synchronized void removeEntry(String prefix, long value, String name, String suffix)
            throws IOException {
        String key = key(prefix, value, name, suffix);
        Map entries = load().getEntries();
        // Edits a copy, so the loaded snapshot's map is left untouched.
        Map map = new LinkedHashMap<>(entries);
        // The file is rewritten only when the key was present. Removing an absent key writes
        // nothing.
        if (map.remove(key) != null) {
            InFlightJournal$Snapshot snapshot = new InFlightJournal$Snapshot(map);
            String text = json.encodeToString(InFlightJournal$Snapshot.Companion.serializer(), snapshot);
            Charset charset = TextCharsets.DEFAULT;
            // Opening the stream truncates the file. If the write then fails, load() finds
            // unreadable JSON and falls back to an empty journal.
            FileOutputStream stream = new FileOutputStream(file);
            try {
                FileText.writeText(stream, text, charset);
            } catch (Throwable e) {
                Closeables.closeFinally(stream, e);
                throw e;
            }
            stream.close();
        }
    }

    /** Returns the token stored for the key, creating and saving a new one if there is none. */
    public final synchronized String obtainToken(String prefix, long value, String name, String suffix)
            throws IOException {
        String key = key(prefix, value, name, suffix);
        Map entries = load().getEntries();
        LinkedHashMap map = new LinkedHashMap<>(entries);
        // A stored token is returned without writing, so repeated calls for one key give the same
        // token.
        String existing = (String) map.get(key);
        if (existing != null) {
            return existing;
        }
        String token = UUID.randomUUID().toString();
        map.put(key, token);
        InFlightJournal$Snapshot snapshot = new InFlightJournal$Snapshot(map);
        String text = json.encodeToString(InFlightJournal$Snapshot.Companion.serializer(), snapshot);
        Charset charset = TextCharsets.DEFAULT;
        FileOutputStream stream = new FileOutputStream(file);
        try {
            FileText.writeText(stream, text, charset);
        } catch (Throwable e) {
            Closeables.closeFinally(stream, e);
            throw e;
        }
        stream.close();
        return token;
    }

    /** Reads the journal; a missing or unreadable file gives an empty snapshot. */
    public final InFlightJournal$Snapshot load() {
        File file = this.file;
        if (!file.exists()) {
            return new InFlightJournal$Snapshot(null, 1, null);
        }
        Object result;
        try {
            TextFormat format = this.json;
            result = (InFlightJournal$Snapshot) format.decode(FileText.readText(file, TextCharsets.DEFAULT),
                    InFlightJournal$Snapshot.Companion.serializer());
        } catch (Throwable e) {
            // Any read, decode or cast failure lands here and yields an empty snapshot. The next
            // write then saves only the new entries, and earlier ones are lost.
            result = new FailureResult(e);
        }
        InFlightJournal$Snapshot snapshot =
                (InFlightJournal$Snapshot) (result instanceof FailureResult ? null : result);
        return snapshot == null ? new InFlightJournal$Snapshot(null, 1, null) : snapshot;
    }
}
