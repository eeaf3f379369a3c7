package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * What a Player Explorer window shows, as one published value: the content revision, the
 * workspace status, the window mode (1 primary, 2 keyed), the model mode (1), the cadence
 * profile the window opened with, the id of the player whose details are exposed (0 for none),
 * the catalogue rows listed and the games the filter lets through, the search text, the detail
 * view and its two options, the record count (also the scroll extent), the sort, the column
 * layout, the localization of the texts, the filter values, the exposed player's header and the
 * warning caption shown over it (empty when the details were read in full).
 */
public record WindowModel(
        ModelRevision revision,
        int status,
        int windowMode,
        int mode,
        int cadence,
        long profileId,
        int rowCount,
        int filteredCount,
        String filterText,
        int detailMode,
        int specificOption,
        int groupOption,
        long recordCount,
        SortSpec sort,
        ColumnLayout columns,
        BoardGameLocalization localization,
        FilterSettings filters,
        ProfileDetails profile,
        String caption) {

    public WindowModel {
        Objects.requireNonNull(revision, "revision");
        filterText = Objects.requireNonNullElse(filterText, "");
        caption = Objects.requireNonNullElse(caption, "");
    }

    /** Whether the model exposes a player's details. */
    public boolean hasProfile() {
        return profileId != 0L;
    }
}
