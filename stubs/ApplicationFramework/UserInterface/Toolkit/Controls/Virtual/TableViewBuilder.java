// Stand-in for TableViewBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class TableViewBuilder {
}
