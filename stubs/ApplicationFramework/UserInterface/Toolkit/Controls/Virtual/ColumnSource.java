// Stand-in for ColumnSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ColumnSource {
}
