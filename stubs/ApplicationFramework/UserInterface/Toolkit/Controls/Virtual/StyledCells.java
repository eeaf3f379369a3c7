// Stand-in for StyledCells
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface StyledCells {
}
