package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualView;

import java.util.Objects;

/**
 * One published content of a Player Explorer window: the model, the view of the setup (or a
 * placeholder) and the player's dossier. Every waiter of one publish shares the same instance.
 */
public record WindowContent(WindowModel model, VirtualView view, PlayerDossier playerDossier) {

    public WindowContent {
        Objects.requireNonNull(model, "model");
        Objects.requireNonNull(view, "view");
        Objects.requireNonNull(playerDossier, "playerDossier");
    }

    /** The dossier with what its tables are built against: the model's columns and localization. */
    public DossierView dossier() {
        return new DossierView(model.columns(), model.localization(), playerDossier);
    }
}
