// Stand-in for the virtual controls' ColumnWidthReceiver: hears of column width changes
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ColumnWidthReceiver {
    void onColumnWidthChanged(ColumnWidthChange change);
}
