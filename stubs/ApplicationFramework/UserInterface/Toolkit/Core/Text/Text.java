// Stand-in for the toolkit's Text: text shown by a control (plain or with styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public interface Text extends TextSource {
    /** The characters of the text, without styles. */
    String plainText();

    static Text of(String text) {
        return StyledText.of(text);
    }

    static Text plain(String text) {
        return StyledText.plain(text);
    }

    @Override
    default void writeTo(TextSink destination) {
        destination.append(plainText());
    }
}
