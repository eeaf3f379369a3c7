// Stand-in for ChoiceSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ChoiceSource<T> {
}
