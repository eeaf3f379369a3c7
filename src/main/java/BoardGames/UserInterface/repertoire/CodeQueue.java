package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopTask;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopTaskResult;

import java.util.concurrent.CompletionStage;

/**
 * Submits a desktop task and returns a stage that completes with its result.
 */
interface CodeQueue {
    CompletionStage<DesktopTaskResult> submit(DesktopTask task);
}
