// Stand-in for FailurePresentation
package ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation;

public class FailurePresentation {
}
