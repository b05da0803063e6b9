/*
 * Names 47 color slots as long values taken from ColorPalette. Some slots are aliases of an
 * earlier slot rather than a palette entry, so they always carry the same value as that slot.
 * Aliases must stay below the slot they copy: these fields are not compile-time constants, so a
 * qualified forward reference compiles but reads the default 0L. For example, moving colorSlot12
 * above colorSlot11 would leave colorSlot12 at 0.
 */
package unnamed;

/**
 * Abstract with only static fields, so it serves as a holder for the constants and has no
 * instances.
 */
public abstract class ColorSlots {
    public static final long colorSlot01 = ColorPalette.x;
    public static final long colorSlot02 = ColorPalette.e;
    public static final long colorSlot03 = ColorPalette.g;
    public static final long colorSlot04 = ColorPalette.v;
    public static final long colorSlot05 = ColorPalette.I;
    public static final long colorSlot06 = ColorPalette.m;
    public static final long colorSlot07 = ColorPalette.i;
    public static final long colorSlot08 = ColorPalette.b;
    public static final long colorSlot09 = ColorPalette.a;
    public static final long colorSlot10 = ColorPalette.E;
    public static final long colorSlot11 = ColorPalette.D;
    /**
     * Alias of slot 11; slots 16, 18, 22, 28, 29, 33 and 46 follow the same pattern.
     */
    public static final long colorSlot12 = ColorSlots.colorSlot11;
    public static final long colorSlot13 = ColorPalette.G;
    public static final long colorSlot14 = ColorPalette.L;
    public static final long colorSlot15 = ColorPalette.K;
    public static final long colorSlot16 = ColorSlots.colorSlot15;
    public static final long colorSlot17 = ColorPalette.N;
    public static final long colorSlot18 = ColorSlots.colorSlot07;
    public static final long colorSlot19 = ColorPalette.y;
    public static final long colorSlot20 = ColorPalette.S;
    public static final long colorSlot21 = ColorPalette.R;
    public static final long colorSlot22 = ColorSlots.colorSlot21;
    public static final long colorSlot23 = ColorPalette.U;
    public static final long colorSlot24 = ColorPalette.z;
    public static final long colorSlot25 = ColorPalette.B;
    public static final long colorSlot26 = ColorPalette.H;
    public static final long colorSlot27 = ColorPalette.J;
    public static final long colorSlot28 = ColorSlots.colorSlot27;
    /**
     * Resolves to ColorPalette.I by way of slot 05.
     */
    public static final long colorSlot29 = ColorSlots.colorSlot05;
    public static final long colorSlot30 = ColorPalette.h;
    public static final long colorSlot31 = ColorPalette.O;
    public static final long colorSlot32 = ColorPalette.Q;
    public static final long colorSlot33 = ColorSlots.colorSlot32;
    public static final long colorSlot34 = ColorPalette.P;
    public static final long colorSlot35 = ColorSlots.colorSlot01;
    /**
     * Two-step chain: slot 36 copies slot 35, which copies slot 01, so both equal ColorPalette.x.
     */
    public static final long colorSlot36 = ColorSlots.colorSlot35;
    public static final long colorSlot37 = ColorPalette.u;
    public static final long colorSlot38 = ColorPalette.t;
    public static final long colorSlot39 = ColorPalette.s;
    public static final long colorSlot40 = ColorPalette.w;
    public static final long colorSlot41 = ColorPalette.j;
    public static final long colorSlot42 = ColorPalette.r;
    public static final long colorSlot43 = ColorPalette.C;
    public static final long colorSlot44 = ColorPalette.V;
    public static final long colorSlot45 = ColorPalette.X;
    public static final long colorSlot46 = ColorSlots.colorSlot45;
    public static final long colorSlot47 = ColorPalette.W;
}
