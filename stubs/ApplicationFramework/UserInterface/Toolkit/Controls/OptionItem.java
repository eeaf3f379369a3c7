// Stand-in for the toolkit's OptionItem: one item of a list of options, with its status
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class OptionItem extends SimpleText {
    /** The style key that option item skins and decorations are registered under. */
    public static final StyleValue<OptionItem> STYLE = new StyleValue<>("optionItem", OptionItem.class);

    /** How the item lays out its row. */
    RowLayout layout = RowLayout.STANDARD;
    /** The skin that draws the item, under its style key, or null for the usual look. */
    ContentDecoration decoration;

    /** The skin that draws the item, or null. */
    public ContentDecoration getDecoration() {
        return decoration;
    }

    OptionItem(Object key, String status, Text text) {
        super(key, status, text, null);
        setDescription(status);
    }

    public static OptionItemBuilder builder(Object key, String status, Text text) {
        return new OptionItemBuilder(key, status, text);
    }
}
