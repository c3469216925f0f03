// Stands in for Compose's FontFamily (androidx.compose.ui.text.font): the family a typeface resolver is asked for.
package y0;

public class p_2 {
}
