// Stand-in for FailureContent
package ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation;

public class FailureContent {
}
