package BoardGames.UserInterface.Dialogs.editor;

import java.util.List;

/**
 * A command of the organizer that its service carries out outside the table: the revision of the
 * page, its kind (3 open the selected game, 4 back, 5 guess the moves, 6 the tournament table,
 * 7 add the games of files), the selected row, a text and the files it names.
 */
record OrganizerCommand(long revision, int kind, long row, String text, List<String> files) {

  OrganizerCommand {
    text = text == null ? "" : text;
    files = List.copyOf(files);
  }
}
