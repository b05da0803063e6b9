/*
 * Interaction source whose pressed flag lives in a mutable state created as false. isPressed
 * unboxes that value, so it must stay a non-null Boolean.
 */
package unnamed;

public final class PressState implements InteractionSource {
    public ParcelableMutableState stateHolder;
    public DownloadSource modifier;
    public final ParcelableMutableState pressedState;
    
    public PressState() {
        this.pressedState = MutableStates.mutableStateOf((Object)false);
    }
    
    public final boolean isPressed() {
        return (boolean)this.pressedState.getValue();
    }
}
