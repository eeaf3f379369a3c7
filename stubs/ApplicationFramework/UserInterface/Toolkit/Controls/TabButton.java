// Stand-in for the toolkit's TabButton: a tab shown as a button, with its text above or beside it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;

import java.util.Objects;

public class TabButton extends Widget {
    private final Control button;
    private String text;

    TabButton(Object key, String label, String text, Control button) {
        super(key, label);
        this.text = text;
        this.button = button;
        if (button != null) {
            addChild(button);
        }
        showText();
    }

    /** The tab is shown as its button, so an action button carries the tab's text. */
    private void showText() {
        if (button instanceof ActionButton shown && text != null) {
            shown.label = text;
        }
    }

    public static TabButtonBuilder builder(Object key, String label) {
        return new TabButtonBuilder(key, label);
    }

    public String getText() {
        return text;
    }

    public void setText(UpdateBatch batch, TextValue text) {
        Objects.requireNonNull(text, "text");
        batch.add(() -> {
            this.text = text.plainText();
            setAccessibleName(this.text);
            showText();
        });
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return button == null ? constraints.constrain(0, 0) : button.desiredSize(context, constraints);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        if (button != null) {
            button.layout(bounds(), context);
        }
    }
}
