/*
 * Packs thirty small callbacks into one Action. The kind fixed at construction picks the branch of
 * invoke, and any kind below 0 or above 28 takes the final digit test. Branches that cast their
 * argument throw ClassCastException on a mismatched type. Some branches only cast and return Unit;
 * others change focus or flag state, walk the view tree, format map entries, notify global
 * observers or test single characters.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.talnevan.airbridge.IncomingService;
import com.talnevan.airbridge.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class SwitchFunction implements Action {
    public final int kind;

    /**
     * Ignores the config and fixes kind 20, whose branch returns true for any non-null
     * NetworkEvent; a null event throws NullPointerException.
     */
    public SwitchFunction(ProviderConfig config) {
        this.kind = 20;
    }

    public SwitchFunction(int i) {
        this.kind = i;
    }

    @Override // unnamed.Action
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                LayoutEvent layoutEvent = (LayoutEvent) obj;
                return Unit.INSTANCE;
            }
            case 1:
                obj.getClass();
                FocusNode focusNode = (FocusNode) ((FocusTarget) obj);
                // Unfocuses the node, invalidates it and then reports false.
                focusNode.focused = false;
                SemanticsBounds.invalidate(focusNode);
                return Boolean.FALSE;
            case 2:
                ((Long) obj).longValue();
                return Unit.INSTANCE;
            case 3:
                LayoutNodeCompanion layoutNodeCompanion = (LayoutNodeCompanion) obj;
                LayoutNodeKt layoutNodeKt = layoutNodeCompanion instanceof LayoutNodeKt ? (LayoutNodeKt) layoutNodeCompanion : null;
                // Only a LayoutNodeKt marked deactivated triggers the failure; any other companion
                // type passes.
                if (layoutNodeKt != null && layoutNodeKt.deactivated) {
                    ComposeChecks.fail("Apply is called on deactivated node ".concat(layoutNodeCompanion.toString()));
                }
                return Unit.INSTANCE;
            case 4:
                // True for any element except a CompositeElement; a null argument also gives true,
                // because instanceof is false for null.
                return Boolean.valueOf(!(((ModifierElement) obj) instanceof CompositeElement));
            case 5:
                CompositionRef compositionRef = (CompositionRef) obj;
                LocalKey localKey = ViewLocals.LOCAL_VIEW;
                compositionRef.getClass();
                View view = ((ViewWrapper) LocalReader.read(compositionRef, localKey)).view;
                // Walks up the view tree to the nearest view model store owner tag.
                Object owner = null;
                while (view != null) {
                    Object tag = view.getTag(R.id.view_tree_view_model_store_owner);
                    if (tag != null) {
                        owner = tag;
                        break;
                    }
                    // Moves up to the parent. A parent that is not a View ends the walk, and the
                    // result is null when no tag was found on the way.
                    ViewParent b = ViewParents.parentOf(view);
                    view = b instanceof View ? (View) b : null;
                }
                return owner;
            case 6: {
                OffsetModifier offsetModifier = (OffsetModifier) obj;
                return Unit.INSTANCE;
            }
            case 7:
                ErrorHandlerBase errorHandlerBase = (ErrorHandlerBase) obj;
                // Narrows the handler to ErrorHandler, and returns null for other subclasses and
                // for null.
                if (errorHandlerBase instanceof ErrorHandler) {
                    return (ErrorHandler) errorHandlerBase;
                }
                return null;
            case 8:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(" : ");
                // Arrays print element by element: the entry ("ids", ["a","b"]) gives "ids : [a,
                // b]". Other values, null included, go through append's String.valueOf.
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                    value.getClass();
                }
                sb.append(value);
                return sb.toString();
            case 9:
                return TextFormatting.describe(obj);
            case 10: {
                OffsetModifier offsetModifier = (OffsetModifier) obj;
                return Unit.INSTANCE;
            }
            case 11:
                return obj;
            case 12: {
                OffsetModifier offsetModifier = (OffsetModifier) obj;
                return Unit.INSTANCE;
            }
            case 13: {
                OffsetModifier offsetModifier = (OffsetModifier) obj;
                return Unit.INSTANCE;
            }
            case 14: {
                TickEvent tickEvent = (TickEvent) obj;
                return Unit.INSTANCE;
            }
            case 15: {
                TickEvent tickEvent = (TickEvent) obj;
                return Unit.INSTANCE;
            }
            case 16:
                // Calls every registered observer in list order while holding the lock. The size
                // is read once, before the loop starts.
                synchronized (GlobalObservers.LOCK) {
                    List observers = GlobalObservers.observers;
                    int size = observers.size();
                    for (int i = 0; i < size; i++) {
                        ((Action) observers.get(i)).invoke(obj);
                    }
                }
                return Unit.INSTANCE;
            case 17:
                // Integer division truncates toward zero, so 7 gives 2 and -7 gives -2; cases 17
                // and 18 are identical.
                return ((Integer) obj).intValue() / 3;
            case 18:
                return ((Integer) obj).intValue() / 3;
            case 19:
                ((GraphicsEvent) obj).getClass();
                return Unit.INSTANCE;
            case 20:
                ((NetworkEvent) obj).getClass();
                return Boolean.TRUE;
            case 21: {
                OffsetModifier offsetModifier = (OffsetModifier) obj;
                return Unit.INSTANCE;
            }
            case 22:
                FlagSet flagSet = (FlagSet) obj;
                flagSet.getClass();
                // Sets all three flags to true and leaves any other fields of the set unchanged.
                flagSet.enabled = true;
                flagSet.active = true;
                flagSet.visible = true;
                return Unit.INSTANCE;
            case 23:
                return IncomingService.updateProgress((Long) obj);
            case 24:
                // Cases 24 to 28 and the default are single-character tests for a hyphen, a colon,
                // T in either case, or a digit.
                return ((Character) obj).charValue() == '-';
            case 25:
                return ((Character) obj).charValue() == '-';
            case 26:
                char charValue2 = ((Character) obj).charValue();
                return charValue2 == 'T' || charValue2 == 't';
            case 27:
                return ((Character) obj).charValue() == ':';
            case 28:
                return ((Character) obj).charValue() == ':';
            default:
                char charValue3 = ((Character) obj).charValue();
                // Accepts '0' through '9', because ':' comes right after '9' in character order;
                // '9' gives true and ':' gives false.
                return '0' <= charValue3 && charValue3 < ':';
        }
    }
}
