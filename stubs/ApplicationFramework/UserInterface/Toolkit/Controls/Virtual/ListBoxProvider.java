// Stand-in for ListBoxProvider
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ListBoxProvider {
}
