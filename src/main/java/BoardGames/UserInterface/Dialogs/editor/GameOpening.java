package BoardGames.UserInterface.Dialogs.editor;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;

/**
 * What the organizer opens with: the texts it shows, its first page, the player names it offers
 * while a name is typed, whether its edit command selects a variant, the title of its table and
 * the folder the add-games chooser starts in (blank for none).
 */
record GameOpening(BoardGameLocalization localization, EditPage state, List<String> playerNames,
    boolean selectsVariant, String tableTitle, String directory) {

  GameOpening {
    Objects.requireNonNull(localization, "localization");
    Objects.requireNonNull(state, "state");
    playerNames = List.copyOf(playerNames);
    tableTitle = tableTitle == null ? "" : tableTitle;
    directory = directory == null ? "" : directory;
  }
}
