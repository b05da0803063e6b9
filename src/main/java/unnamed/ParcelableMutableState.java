/*
 * Holds one value in a chain of StateRecord objects headed by firstRecord, and writes it to a
 * Parcel followed by an int tag for its policy. getValue reads through SnapshotKt.s. setValue
 * compares the old and new values with policy.c and writes only when that returns false, getting
 * the record from SnapshotKt.n under a lock on SnapshotKt.c. mergeRecords keeps current when
 * policy.c accepts the current and applied values, and otherwise returns null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMutableState extends StateObject implements Parcelable, StateHolder {
    public static final Parcelable.Creator<ParcelableMutableState> CREATOR = new StateCreator(0);
    public final MutationPolicy policy;
    public StateRecord firstRecord;

    public ParcelableMutableState(Object value, MutationPolicy policy) {
        this.policy = policy;
        Snapshot snapshot = SnapshotKt.h();
        StateRecord firstRecord = new StateRecord(snapshot.g(), value);
        // Outside a GlobalSnapshot, a second StateRecord built from 1L and the same value is
        // linked behind the first through field b.
        if (!(snapshot instanceof GlobalSnapshot)) {
            firstRecord.b = new StateRecord(1L, value);
        }
        this.firstRecord = firstRecord;
    }

    @Override
    public final BaseRecord firstStateRecord() {
        return firstRecord;
    }

    @Override
    public final BaseRecord mergeRecords(BaseRecord previous, BaseRecord current, BaseRecord applied) {
        return policy.c(((StateRecord)current).c, ((StateRecord)applied).c) ? current : null;
    }

    @Override
    public final void prependStateRecord(BaseRecord value) {
        this.firstRecord = (StateRecord)value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final MutationPolicy getPolicy() {
        return policy;
    }

    @Override
    public final Object getValue() {
        return ((StateRecord)SnapshotKt.s(firstRecord, this)).c;
    }

    @Override
    public final void setValue(Object value) {
        StateRecord current = (StateRecord)SnapshotKt.f(firstRecord);
        if (!policy.c(current.c, value)) {
            StateRecord current1 = firstRecord;
            Snapshot snapshot;
            synchronized (SnapshotKt.c) {
                snapshot = SnapshotKt.h();
                StateRecord record = (StateRecord)SnapshotKt.n(current1, this, snapshot, current);
                record.c = value;
            }
            // Runs after the lock is released, with the snapshot taken inside the lock.
            SnapshotKt.l(snapshot, this);
        }
    }

    @Override
    public final String toString() {
        return "MutableState(value=" + ((StateRecord)SnapshotKt.f(firstRecord)).c + ")@" + hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Tags 0, 1 and 2 stand for NeverEqualPolicy.l, PlatformHelper.POLICY_6 and Alignments.x;
        // any other policy writes no tag and hands a message to ErrorReporter.i.
        dest.writeValue(getValue());
        NeverEqualPolicy policy = NeverEqualPolicy.l;
        if (this.policy.equals(policy)) {
            dest.writeInt(0);
        } else if (this.policy.equals(PlatformHelper.POLICY_6)) {
            dest.writeInt(1);
        } else if (this.policy.equals(Alignments.x)) {
            dest.writeInt(2);
        } else {
            ErrorReporter.i("Only known types of MutableState's SnapshotMutationPolicy are supported");
        }
    }
}
