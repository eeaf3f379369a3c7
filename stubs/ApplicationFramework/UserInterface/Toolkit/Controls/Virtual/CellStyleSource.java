// Stand-in for CellStyleSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface CellStyleSource {
}
