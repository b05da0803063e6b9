// The library half of ComposeComponents, out of the build: a view's styled attributes, which the
// minifier merged into the class and which nothing in the app calls. The composables are in
// src/main/java.
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ComposeComponents {

    public static StyleAttributes readStyleAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        StyleAttributes styleAttributes = new StyleAttributes();
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.a, defStyle, defStyleRes);
        // Indices 0, 10, 9 and 11 are positions in StyleableIds.a; missing values default to 1, 1,
        // false and false.
        styleAttributes.columns = typedArrayObtainStyledAttributes.getInt(0, 1);
        styleAttributes.rows = typedArrayObtainStyledAttributes.getInt(10, 1);
        styleAttributes.wrap = typedArrayObtainStyledAttributes.getBoolean(9, false);
        styleAttributes.center = typedArrayObtainStyledAttributes.getBoolean(11, false);
        // Recycled after the last read; the TypedArray must not be used afterwards.
        typedArrayObtainStyledAttributes.recycle();
        return styleAttributes;
    }
}
