// Stand-in for TableBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class TableBuilder {
}
