/*
 * Checks that LocaleSpans carries a two-locale list, in order, into a platform LocaleSpan and into
 * a paint's text locales.
 */
package text.locale;

import static org.junit.Assert.assertEquals;

import android.text.style.LocaleSpan;

import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.platform.AndroidTextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleSpansTest {
    @Test
    public void spanAndPaintTakeTheLocalesInTheListsOrder() {
        // fr-CA comes before ja, and toLanguageTags joins tags with commas in order, so a
        // reordered result fails both asserts.
        LocaleList locales = new LocaleList(new Locale("fr-CA"), new Locale("ja"));
        LocaleSpan span = (LocaleSpan) LocaleSpans.INSTANCE.toLocaleSpan(locales);
        assertEquals("fr-CA,ja", span.getLocales().toLanguageTags());
        AndroidTextPaint paint = new AndroidTextPaint();
        LocaleSpans.INSTANCE.applyTextLocales(paint, locales);
        assertEquals("fr-CA,ja", paint.getTextLocales().toLanguageTags());
    }
}
