// Stand-in for the virtual controls' RowActivationEvent: a row of a virtual table was activated
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record RowActivationEvent(long rowId) {
}
