// Stand-in for TableIntent
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class TableIntent {
}
