/*
 * Chooses where incoming files are written and opens an output stream there. The target is either
 * a user-picked document tree or a MediaStore collection, and the settings live in one private
 * SharedPreferences file. rememberSaveTree stores the picked tree together with its persistable
 * grant. At write time, openMediaOrTreeFile reads those settings, sends images and videos to the
 * gallery when that flag is set, otherwise tries the tree, and falls back to the Downloads
 * collection. Both file creators list the names already in the target folder and pass them to
 * uniqueDisplayName, so the new file gets a name not already listed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class SaveLocation {
    /**
     * The grant on the new tree is taken before the tree is stored, so a failing grant throws and
     * leaves the stored tree unchanged. The previous tree's grant is released only after the new
     * one is saved, and only when it differs, so picking the same folder again keeps its grant.
     * Saving also clears the lost flag that openMediaOrTreeFile sets.
     */
    public static void rememberSaveTree(Context context, Uri uri) {
        SharedPreferences p = context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE);
        String value = p.getString("save_tree_uri", null);
        if (value == null) {
            value = "";
        }
        context.getContentResolver().takePersistableUriPermission(uri, 3);
        String treeUri = uri.toString();
        context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).edit().putString("save_tree_uri", treeUri).putBoolean("save_tree_lost", false).apply();
        if (value.length() > 0 && !value.equals(uri.toString())) {
            try {
                // Release errors are swallowed, so the new choice stands even if the old grant is
                // already gone.
                context.getContentResolver().releasePersistableUriPermission(Uri.parse(value), 3);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Returns the Downloads subfolder label when no tree is stored, and a generic label when the
     * stored string is not a tree URI. Otherwise it joins the tree's path segments with ' › '.
     * Example: tree id 'primary:Documents/Inbox/' gives 'Documents › Inbox'. A tree on another
     * volume gets 'SD card' appended as its last segment. 'primary:' alone yields an empty label,
     * shown as 'Internal storage'.
     */
    public static String getSaveFolderLabel(Context context) {
        SharedPreferences p = context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE);
        String value = p.getString("save_tree_uri", null);
        if (value == null) {
            value = "";
        }
        if (value.length() == 0) {
            return "Download \u203a AirBridge";
        }
        Object documentId;
        try {
            documentId = DocumentsContract.getTreeDocumentId(Uri.parse(value));
        } catch (Throwable t) {
            // Parse failures are wrapped rather than thrown, so a bad stored value only changes
            // the label.
            documentId = new ResultFailure(t);
        }
        String treeId = (String) (!(documentId instanceof ResultFailure) ? documentId : null);
        if (treeId == null) {
            return "Chosen folder";
        }
        // The tree id is split at ':' into volume and path
        String volume = TextUtil.substringBefore(treeId, ':');
        String path = TextUtil.substringAfter(treeId, ':', "");

        // Trim leading and trailing slashes
        int start = 0;
        int end = path.length() - 1;
        boolean startFound = false;
        // The loop first moves start past leading slashes, then moves end back past trailing ones;
        // a path made only of slashes ends with start greater than end and gives an empty
        // substring.
        while (start <= end) {
            boolean isSlash = path.charAt(!startFound ? start : end) == '/';
            if (!startFound) {
                if (!isSlash) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!isSlash) {
                    break;
                }
                end--;
            }
        }

        Iterable parts = TextUtil.split(path.subSequence(start, end + 1).toString(), new char[]{'/'});
        ArrayList segments = new ArrayList<>();
        for (Object part : parts) {
            // Empty pieces from doubled slashes, as in 'a//b', are dropped.
            if (((String) part).length() > 0) {
                segments.add(part);
            }
        }
        String label = CollectionUtil.joinToString(
                CollectionUtil.plus(segments, volume.equals("primary") ? EmptyItems.INSTANCE : CollectionsKt.listOf("SD card")),
                " \u203a ", null, null, null, 62);
        return label.length() == 0 ? "Internal storage" : label;
    }

    /**
     * Reads the debug.layout system property through reflection, caching the class and method in
     * ReflectionFactory's static fields so the lookup runs once. Only an actual Boolean.TRUE
     * result yields true, and any exception yields false.
     */
    public static boolean isLayoutDebugEnabled() {
        try {
            if (ReflectionFactory.systemPropertiesClass == null) {
                ReflectionFactory.systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }
            if (ReflectionFactory.getBooleanMethod == null) {
                Class c2 = ReflectionFactory.systemPropertiesClass;
                if (c2 != null) {
                    ReflectionFactory.getBooleanMethod = c2.getDeclaredMethod("getBoolean", new Class[]{String.class, Boolean.TYPE});
                }
            }
            Method method = ReflectionFactory.getBooleanMethod;
            Object layoutDebug = method != null ? method.invoke(null, new Object[]{"debug.layout", Boolean.FALSE}) : null;
            if (Intrinsics.areEqual(layoutDebug instanceof Boolean ? (Boolean) layoutDebug : null, Boolean.TRUE)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The gallery flag wins for image/ and video/ types, then a stored tree, then Downloads. A
     * tree that fails in any way is logged, cleared and flagged as lost, so later saves go
     * straight to Downloads until rememberSaveTree stores a new tree.
     */
    public static DocumentSink openMediaOrTreeFile(Context context, String name, String mime, long size) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        if (context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getBoolean("media_to_gallery", false)) {
            if (StringMatch.startsWith(mime, "image/", false)) {
                Uri images = MediaStore.Images.Media.getContentUri("external_primary");
                return createMediaStoreFile(resolver, images, Environment.DIRECTORY_PICTURES, name, mime, size);
            }
            if (StringMatch.startsWith(mime, "video/", false)) {
                Uri videos = MediaStore.Video.Media.getContentUri("external_primary");
                return createMediaStoreFile(resolver, videos, Environment.DIRECTORY_MOVIES, name, mime, size);
            }
        }
        String treeUriString = context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getString("save_tree_uri", null);
        if (treeUriString == null) {
            treeUriString = "";
        }
        if (treeUriString.length() > 0) {
            try {
                Uri parse = Uri.parse(treeUriString);
                return createTreeDocumentFile(resolver, parse, name, mime);
            } catch (Throwable t) {
                Log.w("SaveLocation", "picked folder unusable, back to Download/AirBridge: " + t.getMessage());
                context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).edit().putString("save_tree_uri", "").putBoolean("save_tree_lost", true).apply();
            }
        }
        Uri downloads = MediaStore.Downloads.getContentUri("external_primary");
        return createMediaStoreFile(resolver, downloads, Environment.DIRECTORY_DOWNLOADS, name, mime, size);
    }

    /**
     * Lists the names already in base plus the fixed subfolder, picks a free one, inserts a
     * pending item and opens it for writing. The returned DocumentSink pairs the stream with two
     * StreamSyncCallback objects on the same item that differ only in their mode argument.
     */
    public static DocumentSink createMediaStoreFile(ContentResolver resolver, Uri volume, String base, String name, String mime, long size) throws IOException {
        String folder = base.concat("/AirBridge");
        // The query value carries a trailing slash while the inserted relative_path does not,
        // matching how MediaStore stores relative paths.
        String[] args = new String[]{folder.concat("/")};
        HashSet existing = new HashSet<>();
        // Including pending rows makes a save that is still being written claim its name too.
        Uri partialUri = MediaStore.setIncludePending(volume);
        Cursor cur = resolver.query(partialUri, new String[]{"_display_name"}, "relative_path=?", args, null);
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    String string = cur.getString(0);
                    if (string != null) {
                        existing.add(string);
                    }
                }
            } catch (Throwable t) {
                // On error the cursor is closed with the original error kept as primary, and that
                // error is rethrown.
                try {
                    throw t;
                } finally {
                    CloseableKt.closeFinally(cur, t);
                }
            }
            cur.close();
        }
        String unique = uniqueDisplayName(name, existing);
        ContentValues values = new ContentValues();
        values.put("_display_name", unique);
        values.put("mime_type", mime);
        values.put("relative_path", folder);
        // is_pending 1 keeps the item hidden from other apps until it is cleared; _size records
        // the declared size.
        values.put("is_pending", Integer.valueOf(1));
        values.put("_size", Long.valueOf(size));
        Uri item = resolver.insert(volume, values);
        // Null results from insert or openOutputStream are turned into SaveException.
        if (item == null) {
            throw new SaveException("MediaStore.insert returned null", null);
        }
        OutputStream stream = resolver.openOutputStream(item, "w");
        if (stream == null) {
            throw new SaveException("openOutputStream returned null for " + item, null);
        }
        return new DocumentSink(item, stream, new StreamSyncCallback(item, resolver, 1), new StreamSyncCallback(item, resolver, 2));
    }

    /**
     * Writes into the root of the picked tree. It builds the root document URI and its children
     * URI from the tree document id, then lists the child names; a null cursor throws. It then
     * picks a free name and creates the document, using application/octet-stream when the MIME
     * type is empty.
     */
    public static DocumentSink createTreeDocumentFile(ContentResolver resolver, Uri treeUri, String name, String mime) throws IOException {
        Uri parentDoc = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        HashSet existingSet = new HashSet<>();
        Cursor cur = resolver.query(children, new String[]{"_display_name"}, null, null, null);
        if (cur == null) {
            throw new SaveException("can't list the chosen folder", null);
        }
        try {
            while (cur.moveToNext()) {
                String childName = cur.getString(0);
                if (childName != null) {
                    existingSet.add(childName);
                }
            }
        } catch (Throwable t) {
            try {
                throw t;
            } finally {
                CloseableKt.closeFinally(cur, t);
            }
        }
        cur.close();
        String unique = uniqueDisplayName(name, existingSet);
        Uri item = DocumentsContract.createDocument(resolver, parentDoc, mime.length() == 0 ? "application/octet-stream" : mime, unique);
        if (item == null) {
            throw new SaveException("createDocument returned null", null);
        }
        OutputStream out;
        try {
            out = resolver.openOutputStream(item, "w");
            if (out == null) {
                throw new SaveException("openOutputStream returned null", null);
            }
        } catch (Throwable th) {
            try {
                DocumentsContract.deleteDocument(resolver, item);
            } catch (Throwable th2) {
            }
            throw th;
        }
        return new DocumentSink(item, out, new SimpleCallback(23), new StreamSyncCallback(item, resolver, 0));
    }

    /**
     * Returns name unchanged when it is free. Otherwise it inserts ' n' before the last extension,
     * trying n from 2 to 9999, then falls back to the current time in milliseconds without
     * checking that against taken. Example: with 'photo.jpg' and 'photo 2.jpg' taken, the result
     * is 'photo 3.jpg'. 'archive.tar.gz' becomes 'archive.tar 2.gz'.
     */
    public static String uniqueDisplayName(String name, HashSet taken) {
        if (!taken.contains(name)) {
            return name;
        }
        int indexOf = TextUtil.lastIndexOf(name, '.');
        // A dot at index 0, as in '.nomedia', is not treated as an extension, giving '.nomedia 2'.
        // A trailing dot, as in 'a.', leaves an empty extension and gives 'a 2'.
        String base = indexOf > 0 ? name.substring(0, indexOf) : name;
        String ext = indexOf > 0 ? name.substring(indexOf + 1) : "";
        for (int n = 2; n < 10000; n++) {
            String candidate = ext.length() == 0 ? base + " " + n : base + " " + n + "." + ext;
            if (!taken.contains(candidate)) {
                return candidate;
            }
        }
        long stamp = System.currentTimeMillis();
        if (ext.length() == 0) {
            return new StringBuilder(base).append(" ").append(stamp).toString();
        }
        return new StringBuilder(base).append(" ").append(stamp).append(".").append(ext).toString();
    }
}
