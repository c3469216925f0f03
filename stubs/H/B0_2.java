// Stands in for Compose's SkippableUpdater (androidx.compose.runtime): updates the current node through a composer.
package H;

public final class B0_2 {
    public final o_2 a;

    public B0_2(o_2 composer) {
        this.a = composer;
    }
}
