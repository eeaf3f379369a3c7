package BoardGames.UserInterface.Dialogs.editor;

/** A notice that a {@link GameDialogService} shows. */
interface CommandRequest {
}
