package BoardGames.UserInterface.Dialogs.editor;

/** A game action (load, save, resume, discard, export, import) handed to a {@link GameDialogService}. */
interface ActionRequest {
}
