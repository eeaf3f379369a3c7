// Stand-in for the virtual controls' CellActivationEvent: a cell of a virtual table was activated (double-clicked or Enter)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record CellActivationEvent(long row, long column, long rowKey) {
}
