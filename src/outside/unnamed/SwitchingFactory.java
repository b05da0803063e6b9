/*
 * Action that builds a ModeState for the stored owner, using mode 0 when classId is 0 and mode 1
 * for any other classId.
 */
package unnamed;

public final class SwitchingFactory implements Action {
    public final int classId;
    public final Owner2 owner;

    public SwitchingFactory(Owner2 owner, int i) {
        this.classId = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o) {
        int classId = this.classId;
        Owner2 owner = this.owner;
        // The argument is only cast and then unused, so a non-null value that is not an Input
        // fails with ClassCastException.
        Input input = (Input) o;
        switch (classId) {
            case 0:
                return new ModeState(owner, 0);
            default:
                return new ModeState(owner, 1);
        }
    }
}
