package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.LaunchResult;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowRequest;

import java.util.concurrent.CompletionStage;

/**
 * Opens a window request and returns a stage that completes with the launch result.
 */
interface CodeQueue {
    CompletionStage<LaunchResult> open(WindowRequest request);
}
