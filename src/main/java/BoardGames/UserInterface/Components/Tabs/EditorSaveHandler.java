package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/** The game theory editor's save action: submits the edit. */
final class EditorSaveHandler implements Runnable {

    private final GameTheoryEditorWindow editor;

    EditorSaveHandler(GameTheoryEditorWindow editor) {
        this.editor = Objects.requireNonNull(editor, "editor");
    }

    @Override
    public void run() {
        editor.submit();
    }
}
