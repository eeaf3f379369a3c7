package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CellContent;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * A cached player identity of the archive: the player's name and initials, team, title, the key
 * it is searched by, and the payload its portrait comes from. Cells compare records by reference,
 * so one record renders one cell.
 */
final class IdentityRecord {

    private final String name;

    private final String initials;

    private final int teamId;

    private final String teamLabel;

    private final String title;

    private final String searchKey;

    private final Object payload;

    IdentityRecord(String name, String initials, int teamId, String teamLabel, String title, String searchKey,
            Object payload) {
        this.name = Objects.requireNonNull(name, "name");
        this.initials = initials == null ? "" : initials;
        this.teamId = teamId;
        this.teamLabel = teamLabel == null ? "" : teamLabel;
        this.title = title == null ? "" : title;
        this.searchKey = searchKey == null ? "" : searchKey;
        this.payload = payload;
    }

    /** The cell showing this player: the name, with the title and team as its tooltip. */
    CellContent createCell(BoardGameLocalization localization) {
        return new CellContent(name, null, tooltip(localization));
    }

    /**
     * The tooltip of this player: the title and the team label, each only when present, joined by
     * " · "; the initials when neither is present.
     */
    String tooltip(BoardGameLocalization localization) {
        StringBuilder text = new StringBuilder();
        if (!title.isBlank()) {
            text.append(title);
        }
        if (teamId > 0 && !teamLabel.isBlank()) {
            if (!text.isEmpty()) {
                text.append(" \u00b7 ");
            }
            text.append(teamLabel);
        }
        return text.isEmpty() ? initials : text.toString();
    }
}
