// Stand-in for OpenedPresentation
package ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation;

public class OpenedPresentation {
}
