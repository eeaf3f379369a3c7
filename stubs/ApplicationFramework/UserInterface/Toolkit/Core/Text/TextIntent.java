// Stand-in for the toolkit's TextIntent: what the user meant by the text of a field (submitting it)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record TextIntent(String text) {
    /** The intent of submitting the field's text (Enter). */
    public static TextIntent submit(String text) {
        return new TextIntent(text);
    }
}
