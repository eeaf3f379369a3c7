package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * What a catalogue table is built from before the catalogue is there: the revision of the content
 * it belongs to, the catalogue's column layout and the texts.
 */
public record PlayerExplorerContext(ModelRevision revisions, ColumnLayout catalogueLayout,
        BoardGameLocalization localization) {

    public PlayerExplorerContext {
        Objects.requireNonNull(revisions, "revisions");
        Objects.requireNonNull(catalogueLayout, "catalogueLayout");
        Objects.requireNonNull(localization, "localization");
    }

    /** The context of a window's content model. */
    public static PlayerExplorerContext of(WindowModel model) {
        return new PlayerExplorerContext(model.revision(), model.columns(), model.localization());
    }
}
