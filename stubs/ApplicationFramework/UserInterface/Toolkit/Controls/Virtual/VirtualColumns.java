// Stand-in for the virtual controls' VirtualColumns: a model's columns, which the same models offer with their rows
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The columns are read through the same queries as the rows; see {@link VirtualRows}. */
public interface VirtualColumns extends VirtualRows {
}
