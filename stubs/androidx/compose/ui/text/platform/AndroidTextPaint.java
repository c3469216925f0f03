// Stands in for Compose's AndroidTextPaint (internal in androidx.compose.ui.text.platform): the text paint Compose draws
// with; setTextLocales is the platform Paint's.
package androidx.compose.ui.text.platform;

import android.text.TextPaint;

public class AndroidTextPaint extends TextPaint {
}
