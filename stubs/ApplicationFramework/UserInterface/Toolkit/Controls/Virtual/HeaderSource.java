// Stand-in for HeaderSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface HeaderSource {
}
