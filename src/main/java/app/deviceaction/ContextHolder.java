/*
 * Pairs a Context with a kotlin Lazy value whose factory lambda is handed this holder, so the
 * value is created on first request rather than at construction.
 */
package app.deviceaction;

import util.AndroidUtils;

import kotlin.Lazy;

import android.content.Context;

import lambdas.IndexedLambda;

public final class ContextHolder {
    public final Context context;
    public final Lazy lazyValue;

    public ContextHolder(Context context) {
        this.context = context;
        this.lazyValue = AndroidUtils.lazy(new IndexedLambda(8, this));
    }
}
