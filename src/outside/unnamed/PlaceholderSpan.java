/*
 * Replacement span that draws nothing. Measuring marks it as laid out and captures the paint's
 * font metrics, which getFontMetrics then exposes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class PlaceholderSpan extends ReplacementSpan {
    public Paint.FontMetricsInt fontMetrics;
    public boolean laidOut;

    public final Paint.FontMetricsInt getFontMetrics() {
        Paint.FontMetricsInt fontMetricsInt = this.fontMetrics;
        if (fontMetricsInt != null) {
            return fontMetricsInt;
        }
        // Reached only when getSize has never stored metrics; Checks.throwUninitialized reports it
        // under the name fontMetrics.
        Checks.throwUninitialized("fontMetrics");
        throw null;
    }

    public final int requireLaidOut() {
        if (!this.laidOut) {
            // Warns through InlineChecks when getSize has not yet run, then returns 0 in either
            // case.
            InlineChecks.warn("PlaceholderSpan is not laid out yet.");
        }
        return 0;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        this.laidOut = true;
        paint.getTextSize();
        this.fontMetrics = paint.getFontMetricsInt();
        // The metrics are reported as invalid when descent is not below ascent; ascent is normally
        // negative, so valid metrics pass this check.
        if (getFontMetrics().descent <= getFontMetrics().ascent) {
            InlineChecks.error("Invalid fontMetrics: line height can not be negative.");
        }
        throw null;
    }
}
