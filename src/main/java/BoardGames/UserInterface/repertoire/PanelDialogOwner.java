package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.Dialog;

import BoardGames.UserInterface.views.ViewPanel;

import java.util.Objects;

/** What the side panel's dialogs are shown over: the main window of the shell. */
final class PanelDialogOwner implements ViewPanel.PanelOwner {

    private final BoardShell host;

    PanelDialogOwner(BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    @Override
    public boolean showDialog(Dialog dialog, Runnable onClosed) {
        return host.showDialog(dialog, onClosed);
    }
}
