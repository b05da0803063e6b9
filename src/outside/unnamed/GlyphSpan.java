/*
 * Draws a single glyph from a font buffer in place of text, scaled to the line height of the
 * surrounding paint. getSize must run before draw: it reads the glyph's height and width through
 * the table reader, then stores scale and width. draw uses that width for the background box, and
 * width stays -1 until getSize runs. draw applies the text's non-metric styles, paints any
 * background color, then draws the glyph's chars with the sink's typeface.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphSpan extends ReplacementSpan {
    public final GlyphSource rasterizer;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public short width = -1;
    public float scale = 1.0f;
    public TextPaint paintCache;

    public GlyphSpan(GlyphSource rasterizer) {
        NullChecks.requireNonNull("rasterizer cannot be null", rasterizer);
        this.rasterizer = rasterizer;
    }

    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseline, int bottom, Paint paint) {
        TextPaint tp = null;
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            var spans = spanned.getSpans(start, end, CharacterStyle.class);
            // Styles need applying only when some CharacterStyle other than this span covers the
            // range.
            boolean passthrough = spans.length == 0 || (spans.length == 1 && spans[0] == this);

            if (!passthrough) {
                // The work paint is reused across draws and reset from the caller's paint each
                // time, so applied styles never reach the caller's paint.
                if (paintCache == null) paintCache = new TextPaint();
                TextPaint workPaint = paintCache;
                workPaint.set(paint);
                for (CharacterStyle span : spans) {
                    // Spans that affect metrics are left out, so only draw state changes here.
                    if (!(span instanceof MetricAffectingSpan)) {
                        span.updateDrawState(workPaint);
                    }
                }
                tp = workPaint;
            } else {
                tp = paint instanceof TextPaint ? (TextPaint) paint : null;
            }
        } else {
            tp = paint instanceof TextPaint ? (TextPaint) paint : null;
        }

        // The background fills the measured width from top to bottom. Color and style are restored
        // afterwards because tp may be the caller's own paint.
        if (tp != null && tp.bgColor != 0) {
            int c = tp.getColor();
            var style = tp.getStyle();
            tp.setColor(tp.bgColor);
            tp.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, x + width, bottom, tp);
            tp.setStyle(style);
            tp.setColor(c);
        }

        GlyphRegistry.get();

        float baselineEnd = baseline;
        var drawPaint = tp != null ? tp : paint;

        DocumentSink sink = rasterizer.sink;
        var font = (Typeface) sink.typeface;
        // The caller's typeface is swapped for the glyph's font and put back after drawing.
        var oldTypeface = drawPaint.getTypeface();
        drawPaint.setTypeface(font);
        // Each glyph takes two chars in sink.chars, so offset 5 draws chars 10 and 11.
        canvas.drawText((char[]) sink.chars, rasterizer.offset * 2, 2, x, baselineEnd, drawPaint);
        drawPaint.setTypeface(oldTypeface);
    }

    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        var fontMets = fontMetrics;
        paint.getFontMetricsInt(fontMets);

        // Ascent is negative, so the absolute difference is the full line height: ascent -40 and
        // descent 10 give 50.
        float baselineDistance = Math.abs(fontMets.descent - fontMets.ascent) * 1.0f;

        // Table field 14 holds the glyph height, field 12 its width
        TableReader heightReader = rasterizer.getReader();
        int heightField = heightReader.fieldOffset(14);
        this.scale = baselineDistance / (heightField != 0
                ? ((ByteBuffer) heightReader.buffer).getShort(heightField + heightReader.position) : (short) 0);

        TableReader ppemReader = rasterizer.getReader();
        int ppemField = ppemReader.fieldOffset(14);
        if (ppemField != 0) {
            ((ByteBuffer) ppemReader.buffer).getShort(ppemField + ppemReader.position);
        }

        TableReader widthReader = rasterizer.getReader();
        int widthField = widthReader.fieldOffset(12);
        short metricWidth = widthField != 0
                ? ((ByteBuffer) widthReader.buffer).getShort(widthField + widthReader.position) : 0;

        // Width is the glyph's metric width times scale, truncated to short. Height 100, width 80
        // and a line height of 50 give scale 0.5 and width 40.
        this.width = (short) (metricWidth * this.scale);

        // The caller's metrics get the paint's own ascent, descent, top and bottom, so the glyph
        // keeps the line height of the text around it.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetrics.ascent;
            fontMetricsInt.descent = fontMetrics.descent;
            fontMetricsInt.top = fontMetrics.top;
            fontMetricsInt.bottom = fontMetrics.bottom;
        }

        return this.width;
    }
}
