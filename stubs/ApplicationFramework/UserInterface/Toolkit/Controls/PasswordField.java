// Stand-in for the toolkit's PasswordField: a one-line field whose typed text is shown as dots
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.awt.Graphics2D;

public class PasswordField extends TextField {
    private final EchoMode echoMode;
    PasswordField(Object key, String label, EchoMode echoMode, Validation validation) {
        super(key, label, "", 20);
        this.echoMode = echoMode;
        if (validation != null) {
            setEnabled(validation.enabled());
            setVisibility(validation.visibility());
        }
    }

    public static PasswordFieldBuilder builder(Object key, String label) {
        return new PasswordFieldBuilder(key, label);
    }

    /** Empties the field. */
    public void clear() {
        setText("");
    }

    /** Draws a dot for each typed character when the echo is hidden. */
    @Override
    protected void paint(PaintContext context) {
        if (echoMode != EchoMode.HIDDEN) {
            super.paint(context);
            return;
        }
        Graphics2D g = context.graphics();
        paintField(context);
        g.setColor(context.textColour(isEnabled()));
        TextSupport.draw(g, "\u2022".repeat(getText().length()), bounds().x() + 4, bounds().y() + 4);
    }
}
