// Stand-in for TriStateMapper
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface TriStateMapper<T> {
}
