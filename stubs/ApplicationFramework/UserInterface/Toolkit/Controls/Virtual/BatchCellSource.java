// Stand-in for BatchCellSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface BatchCellSource {
}
