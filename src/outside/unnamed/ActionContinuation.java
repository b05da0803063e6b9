/*
 * Deferred UI call that, when invoked with a composer and an Integer, renders one of three pieces
 * chosen by classId: a vector icon, a painter icon, or a slot layout. It passes on the captured
 * arguments, the color, and flags derived from the captured changed value. The fields are fixed at
 * construction, so each instance always repeats the same call.
 */
package unnamed;
import kotlin.Unit;


public final class ActionContinuation implements SuspendFunction2 {
    public final int classId;
    public final Object first;
    /**
     * Forwarded as-is to every branch; this class never reads its value.
     */
    public final long color;
    public final Object second;
    public final Object third;
    public final int changed;

    /**
     * Always selects the slot layout branch, with first, second and third holding the slot, its
     * modifier and its colors.
     */
    public ActionContinuation(ContentSlot first, long color, SlotModifier second, SlotColors third, int changed) {
        classId = 2;
        this.first = first;
        this.color = color;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int classId = this.classId;
        UnitValue unit = Unit.INSTANCE;
        int changed = this.changed;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (classId) {
            case 0:
                {
                    VectorAsset vectorAsset = (VectorAsset) first;
                    String description = (String) second;
                    UiModifier modifier = (UiModifier) third;
                    UiComposer composer = (UiComposer) o;
                    ((Integer) o1).getClass();
                    // The lowest bit of changed is forced on before ChangedFlags.update derives
                    // the flags for the call.
                    int flags = ChangedFlags.update(changed | 1);
                    IconContent.vectorIcon(vectorAsset, description, modifier, color, composer, flags);
                    return unit;
                }
            case 1:
                {
                    PaintSource paintSource = (PaintSource) first;
                    String description = (String) second;
                    UiModifier modifier = (UiModifier) third;
                    UiComposer composer = (UiComposer) o;
                    ((Integer) o1).getClass();
                    int flags = ChangedFlags.update(changed | 1);
                    IconContent.painterIcon(paintSource, description, modifier, color, composer, flags);
                    return unit;
                }
            // Any classId other than 0 or 1 lands here, and that includes the 2 set by the first
            // constructor.
            default:
                {
                    ContentSlot slot = (ContentSlot) first;
                    SlotModifier slotModifier = (SlotModifier) second;
                    SlotColors slotColors = (SlotColors) third;
                    UiComposer composer = (UiComposer) o;
                    ((Integer) o1).getClass();
                    int flags = ChangedFlags.update(changed | 1);
                    SlotLayout.render(slot, color, slotModifier, slotColors, composer, flags);
                    return unit;
                }
        }
    }

    /**
     * Used for the icon branches. first must be a VectorAsset when classId is 0 and a PaintSource
     * when it is 1, or the cast in invoke fails.
     */
    public ActionContinuation(Object first, String second, UiModifier third, long color, int changed, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.color = color;
        this.changed = changed;
    }
}
