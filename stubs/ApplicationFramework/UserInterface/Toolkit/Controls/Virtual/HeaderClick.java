// Stand-in for the virtual controls' HeaderClick: a column header of a virtual table was clicked
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record HeaderClick(long columnId) {
}
