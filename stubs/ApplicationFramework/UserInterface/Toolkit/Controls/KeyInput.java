// Stand-in for the toolkit's KeyInput: one key event as a control receives it
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The stroke pressed and the text it types, empty for keys that type nothing. */
public record KeyInput(KeyStroke stroke, String text) {
    public Key key() {
        return stroke.key();
    }
}
