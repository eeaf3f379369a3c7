// Stand-in for SelectableCells
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface SelectableCells {
}
