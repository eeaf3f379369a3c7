package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/** The game theory editor's cancel action: closes the editor without submitting. */
final class EditorCancelHandler implements Runnable {

    private final GameTheoryEditorWindow editor;

    EditorCancelHandler(GameTheoryEditorWindow editor) {
        this.editor = Objects.requireNonNull(editor, "editor");
    }

    @Override
    public void run() {
        editor.cancelEditing();
    }
}
