/*
 * Margin layout params that also carry a column and a row index for a child view.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends ViewGroup.MarginLayoutParams {
    public int columnIndex;
    public int rowIndex;

    public FlexLayoutParams(FlexLayoutParams source) {
        super(source);
        this.rowIndex = 0;
        // The margins come from the MarginLayoutParams copy; the row index is copied from source
        // here.
        this.rowIndex = source.rowIndex;
    }

    public FlexLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.rowIndex = 0;
    }

    /**
     * Both indices keep their default of 0.
     */
    public FlexLayoutParams(int width, int height) {
        super(width, height);
    }

    public FlexLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
