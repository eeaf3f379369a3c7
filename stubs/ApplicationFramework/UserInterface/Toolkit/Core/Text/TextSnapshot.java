// Stand-in for the toolkit's TextSnapshot: the text of a field at one moment
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record TextSnapshot(String text) implements Text {
    @Override
    public String plainText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
