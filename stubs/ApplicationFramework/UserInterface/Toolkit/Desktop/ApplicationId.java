// Stand-in for ApplicationId
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class ApplicationId {
}
