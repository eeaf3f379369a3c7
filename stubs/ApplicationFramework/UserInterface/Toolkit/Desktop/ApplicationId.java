// Stand-in for the desktop toolkit's ApplicationId: the id of an application part that owns windows
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public record ApplicationId(String value) {
}
