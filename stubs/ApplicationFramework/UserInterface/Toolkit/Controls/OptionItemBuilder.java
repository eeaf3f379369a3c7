// Stand-in for the toolkit's OptionItem builder: sets up an option item and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class OptionItemBuilder {
    private final Object key;
    private final String status;
    private final Text text;

    OptionItemBuilder(Object key, String status, Text text) {
        this.key = key;
        this.status = status;
        this.text = text;
    }

    private RowLayout layout = RowLayout.STANDARD;

    /** How the item lays out its row. */
    public OptionItemBuilder layout(RowLayout replacement) {
        layout = java.util.Objects.requireNonNull(replacement, "layout");
        return this;
    }

    private ContentDecoration decoration;

    /** The skin that draws the item, under its style key. */
    public OptionItemBuilder decoration(ContentDecoration replacement) {
        decoration = java.util.Objects.requireNonNull(replacement, "decoration");
        return this;
    }

    public OptionItem build() {
        OptionItem item = new OptionItem(key, status, text);
        item.layout = layout;
        item.decoration = decoration;
        return item;
    }
}
