// Stand-in for RowSchemeSet: the row schemes of a virtual view, with the selection handler its rows report to
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The row schemes of a virtual view, with the selection handler its rows report to. */
public class RowSchemeSet extends VirtualHeader {
    public RowSchemeSet() {
        super();
    }

    public RowSchemeSet(SelectionHandler handler) {
        super(handler);
    }
}
