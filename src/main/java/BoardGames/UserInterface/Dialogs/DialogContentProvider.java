package BoardGames.UserInterface.Dialogs;

/**
 * A source of dialog content.
 */
public interface DialogContentProvider {

    /**
     * Returns the content to show.
     *
     * @return the content
     */
    CommonLibrary.Content.ContentBlock getContent();
}
