package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * What the dossier tables are built against: the column widths, the localization of the headings
 * and the dossier revision the tables belong to (a table-less dossier from
 * {@link PlayerDossier#ofRevision(long)}).
 */
public record DossierView(ColumnLayout columns, BoardGameLocalization localization, PlayerDossier definitions) {

    public DossierView {
        Objects.requireNonNull(columns, "columns");
        Objects.requireNonNull(localization, "localization");
        Objects.requireNonNull(definitions, "definitions");
    }
}
