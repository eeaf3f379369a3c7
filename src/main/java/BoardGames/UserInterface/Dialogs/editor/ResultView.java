package BoardGames.UserInterface.Dialogs.editor;

/** The view a {@link LoadRequest} loads its page for. */
interface ResultView {
}
