package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * One top player of an archive report: the player's id, name, number of games in the archive, and
 * the archive file name the player's identity and portrait are cached under.
 */
record InboxRow(long id, String name, int games, String fileName) {

	InboxRow {
		Objects.requireNonNull(name, "name");
		fileName = fileName == null ? "" : fileName;
	}
}
