// Stand-in for the toolkit's RowButtonBuilder: sets up a row button and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class RowButtonBuilder {
    private final Object key;
    private final String name;
    private String description;
    private SlotPainter painter;
    private Runnable action;
    private String tooltip;

    RowButtonBuilder(Object key, String name) {
        this.key = key;
        this.name = name;
        this.description = name;
    }

    /** The text the row shows. */
    public RowButtonBuilder description(Text description) {
        this.description = description.plainText();
        return this;
    }

    public RowButtonBuilder painter(SlotPainter painter) {
        this.painter = painter;
        return this;
    }

    public RowButtonBuilder tooltip(String tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    /** What a click on the row runs. */
    public RowButtonBuilder onActivate(Runnable action) {
        this.action = action;
        return this;
    }

    public RowButton build() {
        RowButton button = new RowButton(key, name, description, painter, action);
        if (tooltip != null) {
            button.setDescription(tooltip);
        }
        return button;
    }
}
