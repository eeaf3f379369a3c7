// Stand-in for FailureContentBuilder
package ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation;

public class FailureContentBuilder {
}
