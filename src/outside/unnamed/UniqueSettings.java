/*
 * Holds a list of NamedSetting values after the constructor has checked that each name occurs
 * exactly once. Equality, hash and text form all come from that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UniqueSettings {
    public final List settings;

    public UniqueSettings(NamedSetting... settings) {
        int length = settings.length;
        int i = 0;
        // This check is quadratic. For every setting it counts all settings with the same name,
        // including the setting itself, so a unique name gives a count of 1. With names a, b, a,
        // the first setting counts 2 and triggers the failure.
        while (i < length) {
            NamedSetting setting = settings[i];
            String name = setting.name();
            int index = 0;
            for (NamedSetting candidate : settings) {
                if (Intrinsics.areEqual(candidate.name(), name)) {
                    index++;
                }
            }
            if (index != 1) {
                // Gathers every setting that shares the clashing name so all of them appear in the
                // message; in the example, both a entries.
                ArrayList arrayList = new ArrayList();
                int length2 = settings.length;
                int i2 = 0;
                while (i2 < length2) {
                    NamedSetting checkedSetting2 = settings[i2];
                    if (Intrinsics.areEqual(checkedSetting2.name(), name)) {
                        arrayList.add(checkedSetting2);
                    }
                    i2++;
                }
                ErrorReporter.fail("'" + name + "' must be unique. Actual [" + arrayList + "]");
            }
            i++;
        }
        // The list is built only after every name has passed the check.
        this.settings = ArrayCollections.toList(settings);
    }

    @Override
    public final int hashCode() {
        return this.settings.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UniqueSettings) {
                List thisList = this.settings;
                List otherList = ((UniqueSettings) other).settings;
                // List.equals compares element by element in order, so the same settings in a
                // different order are not equal.
                if (thisList.equals(otherList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Settings(settings=" + this.settings + ")";
    }
}
