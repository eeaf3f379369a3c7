// Stand-in for the toolkit's TextBuilder: a bounded text buffer that text is written into (see TextDestination)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public class TextBuilder extends TextDestination {
    public TextBuilder() {
        super();
    }

    public TextBuilder(int capacity, int maxLength) {
        super(capacity, maxLength);
    }

    public String contents() {
        return text();
    }
}
