package BoardGames.UserInterface.Components.Tabs;

/** The game theory page an editor window edits for: it takes the submitted edits and hears how the editor ended. */
interface GameTheoryPage {

    /**
     * Takes an edit submitted from the editor: the action, the typed text, whether the move was
     * marked preferred and the result code (0 when the action has none, else 1 to 4). Returns
     * whether the edit was accepted; an IllegalArgumentException counts as a rejection.
     */
    boolean submitEdit(GameTheoryEditorWindow editor, BookAction action, String text, boolean preferred, int resultCode);

    /** Told when the page rejected the editor's submission. */
    void editorRejected(GameTheoryEditorWindow editor);

    /** Told when the editor's window closed. */
    void editorClosed(GameTheoryEditorWindow editor);
}
