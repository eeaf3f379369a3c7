// Stand-in for ColumnStyleSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ColumnStyleSource {
}
