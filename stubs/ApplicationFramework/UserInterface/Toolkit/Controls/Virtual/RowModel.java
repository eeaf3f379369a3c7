// Stand-in for RowModel
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface RowModel {
}
