// Stand-in for HeaderCells
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface HeaderCells {
}
