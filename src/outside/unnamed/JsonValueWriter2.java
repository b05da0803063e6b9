/*
 * Writes values as JSON through Android's JsonWriter, choosing a format for each value by its
 * runtime type. Numbers become JSON numbers, byte arrays become Base64 text, other arrays and
 * collections become JSON arrays, and maps with String keys become objects. Other classes go to a
 * per-class encoder map, then to a value-adapter map, then to enum names, and last to a fallback
 * encoder. Encoders call back into addField, addInt, addLong or the string and boolean writers on
 * this same instance, so nested objects share one output stream.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter2 implements ValueWriter, JsonValueWriter {
    /**
     * Gate read by ensureOpen before writes.
     */
    public final boolean contextOpen;
    /**
     * Keyed by exact runtime class; a match writes the value as a JSON object whose fields the
     * encoder adds.
     */
    public final Map encoders;
    public final BiConsumer fallbackEncoder;
    /**
     * When true, a null named value writes neither its name nor a null.
     */
    public final boolean skipNulls;
    /**
     * Keyed by exact runtime class; a match writes whatever bare value the adapter emits, with no
     * surrounding object.
     */
    public final Map typeAdapters;
    public final JsonWriter writer;

    public JsonValueWriter2(Writer writer, Map map, Map map2, BiConsumer biConsumer, boolean z) {
        this.contextOpen = true;
        this.writer = new JsonWriter(writer);
        this.encoders = map;
        this.typeAdapters = map2;
        this.fallbackEncoder = biConsumer;
        this.skipNulls = z;
    }

    /**
     * With skipNulls, a field a set to null produces no a entry at all; without it, the name is
     * followed by JSON null.
     */
    public final JsonValueWriter2 encodeNamedValue(String str, Object obj) throws IOException {
        if (this.skipNulls) {
            if (obj != null) {
                ensureOpen();
                this.writer.name(str);
                encodeValue(obj);
                return this;
            }
            return this;
        }
        ensureOpen();
        this.writer.name(str);
        if (obj == null) {
            this.writer.nullValue();
            return this;
        }
        encodeValue(obj);
        return this;
    }

    public final void ensureOpen() {
        if (this.contextOpen) {
            return;
        }
        // Throws through ErrorReporter when the context is no longer open.
        ErrorReporter.throwIllegalState("Parent context used since this context was created. Cannot use this context anymore.");
    }

    @Override // unnamed.ValueWriter
    public final ValueWriter addField(FieldDescriptor key, Object obj) throws IOException {
        // Uses the descriptor's name as the JSON key, so null handling follows skipNulls.
        encodeNamedValue(key.name, obj);
        return this;
    }

    @Override // unnamed.JsonValueWriter
    public final JsonValueWriter writeString(String str) throws IOException {
        ensureOpen();
        this.writer.value(str);
        return this;
    }

    @Override // unnamed.JsonValueWriter
    public final JsonValueWriter writeBoolean(boolean z) throws IOException {
        ensureOpen();
        this.writer.value(z);
        return this;
    }

    @Override // unnamed.ValueWriter
    public final ValueWriter addInt(FieldDescriptor key, int i) throws IOException {
        // Unlike addField, the name and number are written directly without the skipNulls check,
        // since an int cannot be null.
        String str = key.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(i);
        return this;
    }

    @Override // unnamed.ValueWriter
    public final ValueWriter addLong(FieldDescriptor key, long value) throws IOException {
        String str = key.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    public final JsonValueWriter2 encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj != null) {
            // Checked first, so boxed numbers of any Number subtype go straight to JsonWriter.
            if (obj instanceof Number) {
                jsonWriter.value((Number) obj);
            } else if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    ensureOpen();
                    // Flag 2 is Base64.NO_WRAP, which gives one line with no newline inside the
                    // JSON string.
                    jsonWriter.value(Base64.encodeToString((byte[]) obj, 2));
                } else {
                    jsonWriter.beginArray();
                    if (obj instanceof int[]) {
                        for (int i : (int[]) obj) {
                            jsonWriter.value(i);
                        }
                    } else if (obj instanceof long[]) {
                        for (long j : (long[]) obj) {
                            ensureOpen();
                            jsonWriter.value(j);
                        }
                    } else if (obj instanceof double[]) {
                        for (double d : (double[]) obj) {
                            jsonWriter.value(d);
                        }
                    } else if (obj instanceof boolean[]) {
                        for (boolean z : (boolean[]) obj) {
                            jsonWriter.value(z);
                        }
                    } else if (obj instanceof Number[]) {
                        // Elements of a Number[] are recursed, so a null element becomes JSON
                        // null.
                        for (Number number : (Number[]) obj) {
                            encodeValue(number);
                        }
                    } else {
                        // Any other object array, including nested arrays, is encoded element by
                        // element.
                        for (Object obj2 : (Object[]) obj) {
                            encodeValue(obj2);
                        }
                    }
                    jsonWriter.endArray();
                }
            } else if (obj instanceof Collection) {
                Collection collection = (Collection) obj;
                jsonWriter.beginArray();
                for (Object obj3 : collection) {
                    encodeValue(obj3);
                }
                jsonWriter.endArray();
            } else if (obj instanceof Map) {
                Map map = (Map) obj;
                jsonWriter.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    try {
                        // Map values go through encodeNamedValue, so skipNulls also drops null map
                        // entries. A non-String key fails the cast and is reported as an
                        // EncodingException naming the key and its type.
                        encodeNamedValue((String) key, entry.getValue());
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                jsonWriter.endObject();
            } else {
                // Lookups use getClass, so a subclass does not match an encoder registered for its
                // parent.
                Encoder encoder = (BiConsumer) this.encoders.get(obj.getClass());
                if (encoder != null) {
                    jsonWriter.beginObject();
                    encoder.encode(obj, this);
                    jsonWriter.endObject();
                } else {
                    Encoder valueEncoder = (ValueEncoder) this.typeAdapters.get(obj.getClass());
                    if (valueEncoder != null) {
                        valueEncoder.encode(obj, this);
                    } else {
                        // Reached only when neither map has the enum's class; the constant's name
                        // becomes a JSON string.
                        if (obj instanceof Enum) {
                            String name = ((Enum) obj).name();
                            ensureOpen();
                            jsonWriter.value(name);
                            return this;
                        }
                        jsonWriter.beginObject();
                        // The fallback receives every remaining type inside a fresh object.
                        this.fallbackEncoder.encode(obj, this);
                        jsonWriter.endObject();
                    }
                }
            }
            return this;
        }
        // A null that reaches here, such as an array element, is written as JSON null.
        jsonWriter.nullValue();
        return this;
    }
}
