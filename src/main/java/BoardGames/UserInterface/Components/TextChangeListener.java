package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.TextChangeEvent;

import java.util.Objects;

/**
 * Hands each edit of the workspace's annotation editor to the workspace, which commits the text
 * when it changed.
 */
final class TextChangeListener implements ApplicationFramework.UserInterface.Toolkit.Controls.TextChangeListener {
    private final GameWorkspace workspace;

    TextChangeListener(GameWorkspace workspace) {
        this.workspace = Objects.requireNonNull(workspace, "workspace");
    }

    @Override
    public void textChanged(TextChangeEvent event) {
        workspace.commitText();
    }
}
