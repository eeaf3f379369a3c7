package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopResponse;

import java.util.concurrent.CompletionStage;

/**
 * Game actions complete later with the resulting page. Notices and failure reports return nothing.
 */
interface GameDialogService {
  CompletionStage<EditPage> loadGame(ActionRequest request);

  CompletionStage<EditPage> saveGame(ActionRequest request);

  CompletionStage<EditPage> resumeGame(ActionRequest request);

  CompletionStage<EditPage> discardGame(ActionRequest request);

  CompletionStage<EditPage> exportGame(ActionRequest request);

  CompletionStage<EditPage> importGame(ActionRequest request);

  void showNotice(CommandRequest request);

  CompletionStage<DesktopResponse> requestPlayer(DesktopRequest request);

  CompletionStage<String> requestText(String message);

  void reportFailure(Throwable error);
}
