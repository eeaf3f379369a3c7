// Stand-in for DialogRequest
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface DialogRequest {
}
