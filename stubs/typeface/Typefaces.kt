// Stand-in for Compose's PlatformTypefaces (API 28): a platform typeface by family name, weight and style.
package typeface

import android.graphics.Typeface

object Typefaces {
    fun create(familyName: String?, weight: Int, style: Int): Typeface =
        Typeface.create(Typeface.create(familyName, Typeface.NORMAL), weight, style == 1)
}
