package p1;

import android.view.View;

/**
 * Stands in for androidx.fragment's Fragment, with only its view (K).
 */
public class p_2 {
    public View K;
}
