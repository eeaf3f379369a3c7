// Stand-in for LinkResult
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface LinkResult {
}
