// Stand-in for the toolkit's FailurePresentation.Details: the details a failure window is opened for
package ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation;

/** The title and message of a failure; {@link FailureContent} is what the window shows of it. */
public record Details(String title, String message) {
}
