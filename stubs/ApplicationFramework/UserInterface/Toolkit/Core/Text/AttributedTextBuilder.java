// Stand-in for the toolkit's AttributedTextBuilder: gives ranges of a text their styles, then builds the AttributedText
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public class AttributedTextBuilder extends StyledTextBuilder {
    public AttributedTextBuilder(String text) {
        super(text);
    }

    @Override
    public AttributedText build() {
        return new AttributedText(text, runs);
    }
}
