// Stand-in for the toolkit's RowButtonBuilder: sets up a row button and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class RowButtonBuilder {
    private final Object key;
    private final String name;
    private String description;
    private SlotPainter painter;
    private Runnable action;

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

    /** What a click on the row runs. */
    public RowButtonBuilder onActivate(Runnable action) {
        this.action = action;
        return this;
    }

    public RowButton build() {
        return new RowButton(key, name, description, painter, action);
    }
}
