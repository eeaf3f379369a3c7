// Stand-in for the toolkit's PageItem: a clickable item that pages a list (previous, next), with a hint while disabled
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PageItem extends SimpleText {
    private final Runnable action;
    private final String disabledHint;

    PageItem(ItemText text, Runnable action, boolean enabled, String disabledHint) {
        super(null, "", text, null);
        this.action = action;
        this.disabledHint = disabledHint;
        setEnabled(enabled);
    }

    public static PageItemBuilder builder(ItemText text, Runnable action) {
        return new PageItemBuilder(text, action);
    }

    /** Why the item is disabled, or null. */
    public String getDisabledHint() {
        return disabledHint;
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    /** Runs the item's action while it is enabled. */
    @Override
    void tkActivate() {
        if (isEnabled() && action != null) {
            action.run();
        }
    }
}
