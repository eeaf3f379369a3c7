package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopResponse;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;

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

  /** Sorts the games by the request's column; the same column again turns the order round. */
  CompletionStage<EditPage> sort(TableRequest request);

  /** Selects the next game after the selected one that holds the request's text. */
  CompletionStage<EditPage> search(TableRequest request);

  /** Shows only the games that match the request's filter text (all for an empty text). */
  CompletionStage<EditPage> filter(TableRequest request);

  /** Merges the selected games into the first of them. */
  CompletionStage<EditPage> merge(TableRequest request);

  /** Pastes the games on the clipboard behind the selected game. */
  CompletionStage<EditPage> paste(TableRequest request);

  /** Carries out any other table request (see {@link TableRequest} for the kinds). */
  CompletionStage<EditPage> request(TableRequest request);

  /** Carries out a command outside the table (see {@link OrganizerCommand} for the kinds). */
  void execute(OrganizerCommand command);

  /** Asks for files to open. */
  CompletionStage<FileChooserResult> chooseFile(FileChooserRequest request);
}
