// Stand-in for DialogId
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DialogId {
}
