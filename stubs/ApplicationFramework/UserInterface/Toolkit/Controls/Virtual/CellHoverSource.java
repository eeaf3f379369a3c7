// Stand-in for CellHoverSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface CellHoverSource {
}
