// Stand-in for the virtual controls' RowUpdateEvent: a row of a virtual table changed in its model
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record RowUpdateEvent(long rowKey) {
}
