// Stands in for Compose's AndroidTextPaint (internal in androidx.compose.ui.text.platform): the text paint Compose draws
// with; setTextLocales is the platform Paint's.
package B0;

import android.text.TextPaint;

public class e_2 extends TextPaint {
}
