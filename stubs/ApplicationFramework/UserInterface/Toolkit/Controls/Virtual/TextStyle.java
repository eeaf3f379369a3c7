// Stand-in for TextStyle: the text style of a virtual view, with the viewport handler its view reports to
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The text style of a virtual view, with the viewport handler its view reports to. */
public class TextStyle extends VirtualSelection {
    public TextStyle() {
        super();
    }

    public TextStyle(ViewportHandler handler) {
        super(handler);
    }
}
