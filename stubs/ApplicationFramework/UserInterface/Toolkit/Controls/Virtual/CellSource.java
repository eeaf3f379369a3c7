// Stand-in for the virtual controls' CellSource: a model's cells, read by the virtual controls through the model's own queries
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** A model offers its cells under this name; the queries are those of {@link VirtualRows}. */
public interface CellSource {
}
