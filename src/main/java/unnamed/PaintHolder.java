/*
 * Holds one of several unrelated states, chosen by the constructor and recorded in kind, and
 * reuses the counter, values, extra and target slots differently for each. Kind 0 is a
 * process-wide IPC request queue backed by a one-thread scheduled executor. Kind 2 wraps an
 * Android Paint and converts integer codes to and from Paint enums. Kind 3 is an HKDF expand state
 * whose 32-byte blocks are streamed into callers' arrays. Kind 4 is a stack of serial descriptors
 * and indices rendered as a path. Methods cast the slots to the types their form needs, so each is
 * only meaningful on an instance built by the matching constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class PaintHolder
{
    /**
     * Lazily created shared instance for the IPC form; it is read and written only under the class
     * lock in getInstance.
     */
    public static PaintHolder instance;
    /**
     * Its meaning depends on kind: bytes of HKDF output produced so far (kind 3), index of the top
     * path level with -1 for an empty stack (kind 4), or the last blend mode applied (kind 2).
     */
    public int counter;
    /**
     * Its meaning depends on kind: the scheduled executor (kind 0), the info bytes fed into every
     * HKDF block (kind 3), the path elements (kind 4), or the last shader set (kind 2).
     */
    public Object values;
    /**
     * Its meaning depends on kind: the request Queue (kind 0), the current 32-byte HKDF block
     * (kind 3), the per-level indices where -1 means none (kind 4), or the last Filter set (kind
     * 2).
     */
    public Object extra;
    public final Object target;
    public final int kind;

    /**
     * Keeps the application context rather than the one passed in, since the instance is shared
     * process-wide.
     */
    public PaintHolder(final Context context, final ScheduledExecutorService scheduledExecutorService) {
        this.kind = 0;
        this.extra = new Queue(this);
        this.counter = 1;
        this.values = scheduledExecutorService;
        this.target = context.getApplicationContext();
    }
    
    public PaintHolder(final Encoder2 encoder2, final byte[] first, final byte[] second) {
        this.kind = 1;
        this.extra = encoder2;
        this.values = Bytes.copyOf(first);
        this.counter = 128;
        this.target = Bytes.copyOf(second);
    }
    
    /**
     * Starts with room for eight levels, every index -1 and counter -1, so buildPath yields just
     * "$" until a level is pushed.
     */
    public PaintHolder(final Paint2 value) {
        this.kind = 4;
        this.target = value;
        this.values = new Object[8];
        final int[] array = new int[8];
        for (int i = 0; i < 8; ++i) {
            array[i] = -1;
        }
        this.extra = array;
        this.counter = -1;
    }
    
    public PaintHolder(final Paint paint) {
        this.kind = 2;
        this.target = paint;
        this.counter = 3;
    }
    
    /**
     * Wraps the digest in an Hkdf set up with a 64-byte block, a 64-byte pad and a 96-byte output
     * buffer. counter starts at 0, so the first expand computes block 1.
     */
    public PaintHolder(final Key2 key2) {
        this.kind = 3;
        final Hkdf hkdf = new Hkdf();
        hkdf.digest = key2;
        hkdf.blockLength = 64;
        hkdf.inputPad = new byte[64];
        hkdf.outputBuffer = new byte[96];
        this.target = hkdf;
    }
    
    /**
     * Creates the shared instance on the first call, with a single-threaded scheduled pool whose
     * threads come from a ThreadFactory given "MessengerIpcClient". The pool is wrapped so it
     * cannot be reconfigured. Later calls ignore their context.
     */
    public static synchronized PaintHolder getInstance(final Context context) {
        synchronized (PaintHolder.class) {
            PaintHolder instance;
            if ((instance = unnamed.PaintHolder.instance) == null) {
                instance = new PaintHolder(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new ThreadFactory("MessengerIpcClient"))));
                unnamed.PaintHolder.instance = instance;
            }
            return instance;
        }
    }
    
    /**
     * Computes the next HKDF block into extra. blockIndex = counter / 32 selects the block. The
     * previous block is fed only when counter is non-zero, because the first block has none. The
     * info bytes and the single counter byte blockIndex + 1 follow, so counter 0 gives byte 1 and
     * counter 64 gives byte 3.
     */
    public void expandBlock() {
        final Hkdf hkdf = (Hkdf)this.target;
        final int blockIndex = this.counter / 32;
        // The counter byte must stay within 1..255, which caps output at 255 blocks.
        if (blockIndex + 1 >= 256) {
            throw new CryptoException("HKDF cannot generate more than 255 blocks of HashLen size");
        }
        if (this.counter != 0) {
            hkdf.update(0, 32, (byte[])this.extra);
        }
        final byte[] values = (byte[])this.values;
        hkdf.update(0, values.length, values);
        hkdf.digest.update((byte)(blockIndex + 1));
        hkdf.doFinal((byte[])this.extra);
    }
    
    /**
     * Fills the first length bytes of output with the next HKDF output, continuing where the
     * previous call stopped; 8160 is 255 blocks of 32 bytes. With counter 20 and length 50, no new
     * block is made and 12 bytes are copied from offset 20, leaving counter at 32. Block index 1
     * then gives 32 bytes (counter 64), and block index 2 gives the last 6 (counter 70).
     */
    public void expand(final int length, final byte[] output) {
        if (this.counter + length <= 8160) {
            // A counter on a block boundary means the buffered block is used up, or none exists
            // yet, so a fresh block is computed before copying.
            if (this.counter % 32 == 0) {
                this.expandBlock();
            }
            final int counter = this.counter;
            final int min = Math.min(32 - counter % 32, length);
            System.arraycopy(this.extra, this.counter % 32, output, 0, min);
            this.counter += min;
            int remaining = length - min;
            int offset = min;
            while (remaining > 0) {
                this.expandBlock();
                final int chunk = Math.min(32, remaining);
                System.arraycopy(this.extra, 0, output, offset, chunk);
                this.counter += chunk;
                remaining -= chunk;
                offset += chunk;
            }
            return;
        }
        throw new CryptoException("HKDF may only be used for 255 * HashLen bytes of output");
    }
    
    /**
     * Walks levels 0 through counter. List levels add "[index]"; other descriptor levels add "."
     * and the element name at their index; levels with a negative index are skipped. The debug
     * marker adds fixed text, and other keys except the empty alignment are quoted as "['...']". A
     * class level at index 2 whose element name is foo, followed by a list level at index 3, gives
     * "$.foo[3]".
     */
    public String buildPath() {
        final StringBuilder sb = new StringBuilder("$");
        for (int i = 0; i < this.counter + 1; ++i) {
            final Object o = ((Object[])this.values)[i];
            if (o instanceof SerialDescriptor) {
                final SerialDescriptor descriptor = (SerialDescriptor)o;
                if (Intrinsics.areEqual(descriptor.getKind(), Types.LIST)) {
                    if (((int[])this.extra)[i] == -1) {
                        continue;
                    }
                    sb.append("[");
                    sb.append(((int[])this.extra)[i]);
                    sb.append("]");
                }
                else {
                    final int index = ((int[])this.extra)[i];
                    if (index < 0) {
                        continue;
                    }
                    sb.append(".");
                    sb.append(descriptor.getElementName(index));
                }
            }
            else if (o == Marker.debugInfoDisabled) {
                sb.append("[<debug info disabled>]");
            }
            else if (o != Alignments.empty) {
                sb.append("['");
                sb.append(o);
                sb.append("']");
            }
        }
        return sb.toString();
    }
    
    /**
     * Maps the Paint's cap to an int code through the switch map: slot 2 gives 1, slot 3 gives 2,
     * and slot 1, an unmapped cap or null all give 0. setStrokeCap2 maps these codes back.
     */
    public int getStrokeCapValue() {
        final Paint.Cap strokeCap = ((android.graphics.Paint)this.target).getStrokeCap();
        int index;
        if (strokeCap == null) {
            index = -1;
        }
        else {
            index = PaintSwitchMaps.$SwitchMap$android$graphics$Paint$Cap[strokeCap.ordinal()];
        }
        if (index != 1) {
            if (index != 2) {
                if (index == 3) {
                    return 2;
                }
            }
            else {
                return 1;
            }
        }
        return 0;
    }
    
    /**
     * Uses the same scheme as the cap lookup, except that slot 2 gives 2 and slot 3 gives 1,
     * matching setStrokeJoin2, where 1 is ROUND and 2 is BEVEL.
     */
    public int getStrokeJoinValue() {
        final Paint.Join strokeJoin = ((android.graphics.Paint)this.target).getStrokeJoin();
        int index;
        if (strokeJoin == null) {
            index = -1;
        }
        else {
            index = PaintSwitchMaps.$SwitchMap$android$graphics$Paint$Join[strokeJoin.ordinal()];
        }
        if (index != 1) {
            if (index != 2) {
                if (index == 3) {
                    return 1;
                }
            }
            else {
                return 2;
            }
        }
        return 0;
    }
    
    /**
     * Doubles both arrays based on counter; new index slots start at -1 so buildPath skips levels
     * that have no index yet.
     */
    public void growStack() {
        final int size = this.counter * 2;
        this.values = Arrays.copyOf((Object[])this.values, size);
        final int[] elements = new int[size];
        for (int i = 0; i < size; ++i) {
            elements[i] = -1;
        }
        Arrays2.copyInto(0, 0, 14, (int[])this.extra, elements);
        this.extra = elements;
    }
    
    /**
     * Converts a 0..1 alpha to 0..255 with round-half-even, so 0.5 gives 127.5, which rounds to
     * 128.
     */
    public void setAlpha2(final float alpha) {
        ((android.graphics.Paint)this.target).setAlpha((int)(float)Math.rint(alpha * 255.0f));
    }
    
    /**
     * Skips the Paint call when the code matches the mode cached in counter.
     */
    public void setBlendMode(final int counter) {
        if (this.counter == counter) {
            return;
        }
        this.counter = counter;
        final android.graphics.Paint paint = (android.graphics.Paint)this.target;
        Blender.INSTANCE.setBlendMode(paint, counter);
    }
    
    public void setColor(final long color) {
        final android.graphics.Paint paint = (android.graphics.Paint)this.target;
        Blender.INSTANCE.setColor(paint, color);
    }
    
    /**
     * Keeps the Filter wrapper while handing its platform ColorFilter to the Paint; a null filter
     * clears it.
     */
    public void setColorFilter2(final Filter filter) {
        android.graphics.ColorFilter colorFilter;
        if (filter != null) {
            colorFilter = filter.colorFilter;
        }
        else {
            colorFilter = null;
        }
        this.extra = filter;
        ((android.graphics.Paint)this.target).setColorFilter(colorFilter);
    }
    
    /**
     * Any non-zero quality turns bitmap filtering on; only 0 turns it off.
     */
    public void setFilterBitmap2(final int quality) {
        ((android.graphics.Paint)this.target).setFilterBitmap(!(quality == 0));
    }
    
    public void setShader2(final Shader shader) {
        this.values = shader;
        ((android.graphics.Paint)this.target).setShader(shader);
    }
    
    /**
     * Codes other than 0, 1 and 2 fall back to BUTT, as 0 does.
     */
    public void setStrokeCap2(final int cap) {
        Paint.Cap strokeCap;
        if (cap == 2) {
            strokeCap = Paint.Cap.SQUARE;
        }
        else if (cap == 1) {
            strokeCap = Paint.Cap.ROUND;
        }
        else if (cap == 0) {
            strokeCap = Paint.Cap.BUTT;
        }
        else {
            strokeCap = Paint.Cap.BUTT;
        }
        ((android.graphics.Paint)this.target).setStrokeCap(strokeCap);
    }
    
    /**
     * Codes other than 0, 1 and 2 fall back to MITER, the same as 0.
     */
    public void setStrokeJoin2(final int join) {
        ((android.graphics.Paint)this.target).setStrokeJoin((join == 0) ? Paint.Join.MITER : ((join == 2) ? Paint.Join.BEVEL : ((join == 1) ? Paint.Join.ROUND : Paint.Join.MITER)));
    }
    
    public void setStrokeWidth2(final float strokeWidth) {
        ((android.graphics.Paint)this.target).setStrokeWidth(strokeWidth);
    }
    
    /**
     * Only 1 selects STROKE; every other value, including 0, selects FILL.
     */
    public void setStyle2(final int styleValue) {
        final android.graphics.Paint paint = (android.graphics.Paint)this.target;
        Paint.Style style;
        if (styleValue == 1) {
            style = Paint.Style.STROKE;
        }
        else {
            style = Paint.Style.FILL;
        }
        paint.setStyle(style);
    }
    
    /**
     * Offers the request to the current Queue; if that queue refuses it, a new Queue replaces it
     * and takes the request. Returns the request's completion task and logs at debug level when
     * enabled.
     */
    public synchronized Result enqueue(final Request request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(request.toString()));
        }
        if (!((Queue)this.extra).offer(request)) {
            final Queue queue = new Queue(this);
            this.extra = queue;
            queue.offer(request);
        }
        return request.completion.task;
    }
    
    @Override
    public final String toString() {
        // Only the path-stack form has custom text; all other kinds use Object's default.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 4: {
                return this.buildPath();
            }
        }
    }
}
