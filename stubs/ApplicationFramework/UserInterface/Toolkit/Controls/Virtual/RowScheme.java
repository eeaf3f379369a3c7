// Stand-in for RowScheme: a row scheme of a virtual view, with the width handler its columns report to
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** A row scheme of a virtual view, with the width handler its columns report to. */
public class RowScheme extends VirtualCellSource {
    public RowScheme() {
        super();
    }

    public RowScheme(WidthHandler handler) {
        super(handler);
    }
}
