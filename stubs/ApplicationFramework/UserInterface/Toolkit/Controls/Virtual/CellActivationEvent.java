// Stand-in for the virtual controls' CellActivationEvent: a cell of a virtual table was activated (double-clicked or Enter), named by its row and column keys as the model gives them
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record CellActivationEvent(long row, long column, long rowKey) {
}
