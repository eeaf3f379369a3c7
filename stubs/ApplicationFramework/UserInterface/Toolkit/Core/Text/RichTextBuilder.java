// Stand-in for the toolkit's RichTextBuilder: gives ranges of a text their styles, then builds the RichText
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public class RichTextBuilder extends StyledTextBuilder {
    public RichTextBuilder(String text) {
        super(text);
    }

    @Override
    public RichText build() {
        return new RichText(text, runs);
    }
}
