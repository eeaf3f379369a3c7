// Stand-in for the toolkit's PageItemBuilder: sets up a page item and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PageItemBuilder {
    private final ItemText text;
    private final Runnable action;
    private boolean enabled = true;
    private String disabledHint;

    PageItemBuilder(ItemText text, Runnable action) {
        this.text = text;
        this.action = action;
    }

    public PageItemBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /** What the item says about itself while disabled. */
    public PageItemBuilder setDisabledHint(String hint) {
        this.disabledHint = hint;
        return this;
    }

    public PageItem build() {
        return new PageItem(text, action, enabled, disabledHint);
    }
}
