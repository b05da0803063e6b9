/*
 * Composes two nested top-start Box layout nodes in one invoke call. The constructor stores six
 * captured values, and invoke casts them back and reads the Composer and the change bits from its
 * two arguments. The outer node gets a modifier from ClickModifiers.e over a remembered
 * StateCallback on the pressed state. Inside a group keyed on keyValue's number, the inner node
 * gets a modifier from GestureModifiers.b over a StatePairCallback, which is rebuilt when either
 * of its two values changes. sink.e then runs with slot while the inner node is open.
 */
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

// ShareMenuLambda's library body (switchId 3: a pressable, draggable box that Compose's text
// selection draws its handles in), which nothing in the app constructs; out of the build.
public final class ShareMenuLambda {
    // constructor for switchId=3
    public ShareMenuLambda(MutableState textState, ValueHolder nameValue, ValueHolder stateB, MutableValue nameValue3, DownloadSink nameValue2, ContentSlot slot) {
        // switchId picks the branch in invoke, but that switch has only a default branch, so any
        // value reaches the same body.
        this.switchId = 3;
        this.capturedI = textState;
        this.capturedJ = nameValue;
        this.capturedG = stateB;
        this.capturedH = nameValue3;
        this.capturedK = nameValue2;
        this.capturedL = slot;
    }

    public final Object invoke(Object a, Object b) {
        switch (switchId) {
            default: {
                MutableState pressedState = (MutableState) capturedI;
                MutableValue firstValue = (MutableValue) capturedJ;
                MutableValue secondValue = (MutableValue) capturedG;
                MutableValue keyValue = (MutableValue) capturedH;
                DownloadSink sink = (DownloadSink) capturedK;
                ContentSlot slot = (ContentSlot) capturedL;
                Composer composer = (Composer) a;
                int changed = (Integer) b;
                // Bit 0 of changed is passed on, and the second argument is false only when the
                // low two bits equal 2; for example, changed = 6 gives 6 & 3 = 2. When
                // shouldExecute returns false, skipToGroupEnd keeps the group's earlier output.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Object pressCallback = composer.rememberedValue();
                    // The empty sentinel marks a slot not yet filled, so the StateCallback is
                    // built on the first composition and the same instance is reused afterwards.
                    if (pressCallback == empty) {
                        pressCallback = new StateCallback(pressedState, 15);
                        composer.updateRememberedValue(pressCallback);
                    }
                    Modifier outerModifier = ClickModifiers.e(modifierCompanion, (Action) pressCallback);
                    BoxAlignment topStart = Alignment.Companion.getTopStart();
                    BoxMeasurePolicy outerPolicy = BoxKt.measurePolicy(topStart, false);
                    // The 64-bit composite key hash is folded to an int for the node's key-hash
                    // setter.
                    int compositeKey = Long.hashCode(composer.compositeKeyHash);
                    CompositionRef compositionRef = composer.getCurrentCompositionLocalMap();
                    Modifier outerMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, outerModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        // A new node is created only while the composer is inserting; otherwise
                        // the node already in the slot table is reused and only its properties are
                        // set again.
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // These four setters are fetched once and reused for the inner node below.
                    PropertySetter setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    Updater.set(setMeasurePolicy, composer, outerPolicy);
                    PropertySetter setCompositionRef = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Updater.set(setCompositionRef, composer, compositionRef);
                    Integer compositeKeyValue = compositeKey;
                    PropertySetter setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    Updater.set(setCompositeKey, composer, compositeKeyValue);
                    Updater.applyKeyHash(composer);
                    PropertySetter setModifier = ComposeUiNode.Companion.getSetModifier();
                    Updater.set(setModifier, composer, outerMaterialized);

                    // the inner box is keyed on keyValue so it restarts when it changes
                    Integer groupKey = ((Number) keyValue.getValue()).intValue();
                    composer.R(-1350495383, 0, groupKey, null);
                    // A non-short-circuit or makes both changed calls run every time, so each
                    // value is recorded by the composer; the callback is rebuilt when either value
                    // differs.
                    boolean changedGesture = composer.changed(firstValue) | composer.changed(secondValue);
                    Object gestureCallback = composer.rememberedValue();
                    if (changedGesture || gestureCallback == empty) {
                        gestureCallback = new StatePairCallback(firstValue, 7, secondValue);
                        composer.updateRememberedValue(gestureCallback);
                    }
                    Modifier innerModifier = GestureModifiers.b(modifierCompanion, (Action) gestureCallback);
                    BoxMeasurePolicy innerPolicy = BoxKt.measurePolicy(topStart, false);
                    int compositeKey1 = Long.hashCode(composer.compositeKeyHash);
                    CompositionRef compositionRef1 = composer.getCurrentCompositionLocalMap();
                    Modifier innerMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, innerModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, innerPolicy);
                    Updater.set(setCompositionRef, composer, compositionRef1);
                    Updater.set(setCompositeKey, composer, compositeKey1);
                    Updater.set(setModifier, composer, innerMaterialized);
                    // sink.e runs while the inner node is still open, so anything it emits goes
                    // under the inner box.
                    sink.e(slot, composer, 6);
                    // The ends close, in order, the inner node, the keyed group opened by
                    // composer.R and the outer node, which mirrors the starts above.
                    composer.end(true);
                    composer.end(false);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
