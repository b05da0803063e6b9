/*
 * Provides composition locals to a content lambda and offers array helpers for flat key/value
 * storage. Both providing methods open a restart group and a provider group and work out the local
 * map for the nested scope. They then decide whether dependants need invalidation, open a values
 * group keyed by that map and run the content. Afterwards they close both groups and restore the
 * earlier invalid flag from a stack. The restart scope gets an updateBlock that repeats the same
 * call.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;


public abstract class ComposerUtils {

    public static final void rememberComposable(ProvidedLocal provided, ComposableContent content,
            ComposerEngine composer, int changed) {
        composer.startRestartGroup(-149765515);
        IntValueStack invalidStack = composer.providersInvalidStack;
        LocalMap localMap = composer.currentLocalScope();
        composer.startGroup(201, GroupKeys.providerKey);
        Object slot = composer.nextSlot();
        LocalValueHolder previous;
        // An empty slot means the group is new, so there is no earlier holder to compare against.
        if (Intrinsics.areEqual(slot, EmptySlot.INSTANCE)) {
            previous = null;
        } else {
            previous = (LocalValueHolder) slot;
        }
        CompositionKey local = provided.local;
        LocalValueHolder holder = local.updatedState(provided, previous);
        // The holder is written back to the slot only when it differs, so an equal value costs no
        // slot write on recomposition.
        boolean unchanged = holder.equals(previous);
        if (!unchanged) {
            composer.updateValue(holder);
        }
        boolean invalid;
        if (composer.inserting) {
            // During insertion, a non-overriding value is added only if the scope does not hold
            // the local yet, so the existing entry stays.
            if (provided.canOverride || !localMap.containsKey(local)) {
                localMap = localMap.putting(local, holder);
            }
            composer.writerHasProvider = true;
            invalid = false;
        } else {
            SlotTableReader reader = composer.reader;
            LocalMap oldMap = (LocalMap) reader.slotAt(reader.currentGroup, reader.currentSlot);
            // When skipping with an unchanged value, or when a non-overriding local is already
            // present, the stored map is reused unless providers are already invalid. Otherwise
            // the new holder is put into the current scope.
            if (composer.isSkipping() && unchanged || !provided.canOverride && localMap.containsKey(local)) {
                if (unchanged && !composer.providersInvalid || !composer.providersInvalid) {
                    localMap = oldMap;
                }
            } else {
                localMap = localMap.putting(local, holder);
            }
            // This is a reference comparison, so any newly built map counts as a change, and
            // reusing always forces invalidation.
            invalid = composer.reusing || oldMap != localMap;
        }
        // Recorded only during recomposition, because insertion has no old state to update.
        if (invalid && !composer.inserting) {
            composer.recordProviderUpdate(localMap);
        }
        // This push is paired with the pop after the content runs, so a nested provider scope
        // restores its parent's flag.
        invalidStack.push(composer.providersInvalid ? 1 : 0);
        composer.providersInvalid = invalid;
        composer.providerCache = localMap;
        composer.start(202, 0, GroupKeys.providerValuesKey, localMap);
        // Passes the caller's flags shifted down by 3 and masked with 0xe; for example, changed 22
        // gives 22 >> 3 = 2, and 2 & 0xe = 2.
        content.invoke(composer, changed >> 3 & 0xe);
        // The two ends close the values group and then the provider group, the reverse of their
        // start order.
        composer.end(false);
        composer.end(false);
        composer.providersInvalid = invalidStack.pop() != 0;
        composer.providerCache = null;
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ProvidersRestart(provided, content, changed, 1);
        }
    }

    /**
     * Same flow as rememberComposable, but for several values at once; the provider group keeps
     * the providers map at slot 0 and the values map at slot 1.
     */
    public static final void rememberComposables(ProvidedLocal[] provided, ComposableContent content,
            ComposerEngine composer, int changed) {
        composer.startRestartGroup(415205898);
        IntValueStack invalidStack = composer.providersInvalidStack;
        LocalMap parentScope = composer.currentLocalScope();
        composer.startGroup(201, GroupKeys.providerKey);
        LocalMap providers;
        boolean invalid;
        if (composer.inserting) {
            // During insertion, the values are built on an empty map.
            providers = composer.updateProviderMapGroup(parentScope,
                    LocalMapUpdates.update(provided, parentScope, LocalMap.EMPTY));
            composer.writerHasProvider = true;
            invalid = false;
        } else {
            SlotTableReader reader = composer.reader;
            LocalMap oldProviders = (LocalMap) reader.groupGet(reader.currentGroup, 0);
            SlotTableReader valuesReader = composer.reader;
            LocalMap oldValues = (LocalMap) valuesReader.groupGet(valuesReader.currentGroup, 1);
            LocalMap newValues = LocalMapUpdates.update(provided, parentScope, oldValues);
            // When skipping without reuse and the values are equal, the stored group is skipped,
            // its node count is added, and the stored providers are kept without invalidation.
            if (composer.isSkipping() && !composer.reusing && oldValues.equals(newValues)) {
                int nodeCount = composer.groupNodeCount;
                composer.groupNodeCount = composer.reader.skipGroup() + nodeCount;
                providers = oldProviders;
                invalid = false;
            } else {
                providers = composer.updateProviderMapGroup(parentScope, newValues);
                // Uses equality here, where the single-value variant compares references.
                invalid = composer.reusing || !Intrinsics.areEqual(providers, oldProviders);
            }
        }
        if (invalid && !composer.inserting) {
            composer.recordProviderUpdate(providers);
        }
        invalidStack.push(composer.providersInvalid ? 1 : 0);
        composer.providersInvalid = invalid;
        composer.providerCache = providers;
        composer.start(202, 0, GroupKeys.providerValuesKey, providers);
        content.invoke(composer, changed >> 3 & 0xe);
        composer.end(false);
        composer.end(false);
        composer.providersInvalid = invalidStack.pop() != 0;
        composer.providerCache = null;
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ProvidersRestart(provided, content, changed, 2);
        }
    }

    /**
     * Returns a five-bit field; for example, value 864 (0b1101100000) with shift 5 gives 27
     * (0b11011).
     */
    public static final int extractSlotBits(int value, int shift) {
        return value >> shift & 0x1f;
    }

    /**
     * Returns an array two longer, with key at index, value at index + 1 and the tail moved right
     * by two; for example, [k0, v0] with index 0 becomes [key, value, k0, v0].
     */
    public static final Object[] insertPair(Object[] array, int index, Object key, Object value) {
        Object[] result = new Object[array.length + 2];
        ArrayCopies.copyIntoDefault(array, result, 0, index, 6);
        ArrayCopies.copyInto(array, result, index + 2, index, array.length);
        result[index] = key;
        result[index + 1] = value;
        return result;
    }

    /**
     * Drops the elements at index and index + 1; for example, [k0, v0, k1, v1] with index 2 gives
     * [k0, v0].
     */
    public static final Object[] removePair(int index, Object[] array) {
        Object[] result = new Object[array.length - 2];
        ArrayCopies.copyIntoDefault(array, result, 0, index, 6);
        ArrayCopies.copyInto(array, result, index, index + 2, array.length);
        return result;
    }

    /**
     * Drops the single element at index; for example, [a, b, c] with index 1 gives [a, c].
     */
    public static final Object[] removeElement(int index, Object[] array) {
        Object[] result = new Object[array.length - 1];
        ArrayCopies.copyIntoDefault(array, result, 0, index, 6);
        ArrayCopies.copyInto(array, result, index, index + 1, array.length);
        return result;
    }
}
