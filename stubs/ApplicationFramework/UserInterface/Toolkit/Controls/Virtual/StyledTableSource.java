// Stand-in for StyledTableSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface StyledTableSource {
}
