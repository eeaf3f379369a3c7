// Stand-in for DialogResult
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface DialogResult {
}
