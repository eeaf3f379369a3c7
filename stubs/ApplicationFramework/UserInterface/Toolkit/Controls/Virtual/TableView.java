// Stand-in for TableView
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class TableView {
}
