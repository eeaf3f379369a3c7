// Stand-in for the virtual controls' CellActivation: a cell of a virtual table was activated, by row and column id
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record CellActivation(long rowId, long columnId) {
}
