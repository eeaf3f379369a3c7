// Stand-in for RowCellSink
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class RowCellSink {
}
