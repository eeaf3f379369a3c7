// Stand-in for the toolkit's OpenedPresentation: a failure window on its way: whether it opened, and the button that ended it
package ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation;

import ApplicationFramework.UserInterface.Toolkit.Desktop.LaunchResult;

import java.util.concurrent.CompletionStage;

/**
 * @param launched completes once the window is on screen, or could not be
 * @param ended completes with the index (a Long) of the button that closed the window
 */
public record OpenedPresentation(CompletionStage<LaunchResult> launched, CompletionStage<Long> ended) {
}
