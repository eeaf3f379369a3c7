// Stand-in for ColumnWidthReceiver
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ColumnWidthReceiver {
}
