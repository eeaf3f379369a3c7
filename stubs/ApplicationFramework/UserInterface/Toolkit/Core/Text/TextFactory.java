// Stand-in for the toolkit's TextFactory: makes text values
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public final class TextFactory {
    private TextFactory() {
    }

    public static StyledText plain(String text) {
        return StyledText.plain(text);
    }
}
