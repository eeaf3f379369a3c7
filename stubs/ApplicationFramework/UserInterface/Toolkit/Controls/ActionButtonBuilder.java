// Stand-in for the toolkit's ActionButtonBuilder: sets an action button's symbol and page, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ActionButtonBuilder {
    private final Object key;
    private final String label;
    private String symbol = "";
    private PageItem navigation;

    ActionButtonBuilder(Object key, String label) {
        this.key = key;
        this.label = label;
    }

    public ActionButtonBuilder setSymbol(String replacement) {
        symbol = replacement == null ? "" : replacement;
        return this;
    }

    /** The page item the button takes the user to. */
    public ActionButtonBuilder setNavigation(PageItem item) {
        navigation = item;
        return this;
    }

    public ActionButton build() {
        return new ActionButton(key, label, symbol, navigation);
    }
}
