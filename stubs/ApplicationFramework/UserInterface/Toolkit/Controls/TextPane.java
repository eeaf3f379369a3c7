// Stand-in for the toolkit's TextPane: a pane of text, drawn by its skin
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class TextPane extends SimpleText {
    /** The style key that text pane skins are registered under. */
    public static final StyleValue<TextPane> SKIN = new StyleValue<>("textPane", TextPane.class);

    TextPane(Object key, String name, Text text, SkinBinding<?> skin) {
        super(key, name, text, skin);
    }

    public static TextPaneBuilder builder(Object key, String name, Text text) {
        return new TextPaneBuilder(key, name, text);
    }

    /** Shows {@code text} when the batch commits. */
    public void setText(UpdateBatch batch, Text text) {
        java.util.Objects.requireNonNull(text, "text");
        batch.add(() -> showText(text));
    }
}
