// Stands in for androidx.fragment's Fragment, with only its view (K).
package p1;

import android.view.View;

public class p_2 {
    public View K;
}
