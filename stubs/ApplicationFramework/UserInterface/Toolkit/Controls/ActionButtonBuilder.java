// Stand-in for the toolkit's ActionButtonBuilder: sets an action button's symbol and page, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ActionButtonBuilder {
    private final Object key;
    private final String label;
    private String symbol = "";
    private PageItem navigation;
    private final Runnable action;
    private boolean enabled = true;

    ActionButtonBuilder(Object key, String label, Runnable action) {
        this.key = key;
        this.label = label;
        this.action = action;
    }

    public ActionButtonBuilder enabled(boolean value) {
        enabled = value;
        return this;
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

    private String disabledHint;

    /** The tooltip shown while the button is disabled. */
    public ActionButtonBuilder disabledHint(String hint) {
        disabledHint = hint;
        return this;
    }

    public ActionButton build() {
        ActionButton button = new ActionButton(key, label, symbol, navigation, action);
        button.setEnabled(enabled);
        if (!enabled && disabledHint != null) {
            button.setTooltip(disabledHint);
        }
        return button;
    }
}
