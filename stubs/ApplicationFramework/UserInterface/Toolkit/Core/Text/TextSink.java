// Stand-in for the toolkit's TextSink: a reusable text buffer that cell and field text is written into (see TextDestination)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public class TextSink extends TextBuilder {
    public TextSink() {
        super();
    }

    public TextSink(int capacity, int maxLength) {
        super(capacity, maxLength);
    }
}
