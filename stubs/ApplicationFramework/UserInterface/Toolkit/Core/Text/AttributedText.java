// Stand-in for the toolkit's AttributedText: immutable text with styled runs, under the name its callers use
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class AttributedText extends StyledText {
    AttributedText(String text, List<Run> runs) {
        super(text, runs);
    }

    public static AttributedTextBuilder builder(String text) {
        return new AttributedTextBuilder(text);
    }
}
