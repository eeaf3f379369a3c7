// Stand-in for TableModel
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface TableModel {
}
