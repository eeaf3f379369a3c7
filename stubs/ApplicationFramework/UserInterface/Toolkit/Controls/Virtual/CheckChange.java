// Stand-in for the virtual controls' CheckChange: a check cell of a table changed its value
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record CheckChange(long rowId, long column, boolean previousValue, boolean value) {
}
