// Stand-in for the toolkit's BoundedStringSink: collects written text up to a length
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public class BoundedStringSink extends TextDestination {
    public BoundedStringSink(int capacity, int maxLength) {
        super(capacity, maxLength);
    }

    public String result() {
        return text();
    }
}
