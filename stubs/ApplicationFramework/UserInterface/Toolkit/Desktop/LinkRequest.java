// Stand-in for LinkRequest
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface LinkRequest {
}
