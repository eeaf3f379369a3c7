// Stand-in for the virtual controls' VirtualSource: the data source behind a virtual view's model
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** A source of rows; the models that offer one read their rows from it, as from any row source. */
public interface VirtualSource extends RowSource {
}
