// Stand-in for HoverCells
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface HoverCells {
}
