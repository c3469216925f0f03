// Stands in for the card's composable singletons: the text button's label and the icon button's icon, content the
// buttons carry.
package ui.card;

public final class CardComposables {
    public static final Object buttonContent = "buttonContent";
    public static final Object iconContent = "iconContent";
}
