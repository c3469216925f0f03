// Stands in for Compose's Android text spans (internal in androidx.compose.ui.text.android.style); kind 1, the one used
// here, is the typeface span: it sets its typeface on the paint that measures and draws the text.
package w0;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class b_2 extends MetricAffectingSpan {
    public final int kind;
    public final Object value;

    public b_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface((Typeface) value);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface((Typeface) value);
    }
}
