package BoardGames.UserInterface.Dialogs.editor;

import BoardGamesCore.GameRecord.nodes.RecordSummary;

/**
 * A column of the game list: its id, its label, and the text it shows for a game.
 */
interface Column {

  String getId();

  String getLabel();

  /** The text this column shows for the game {@code summary}. */
  String getValue(RecordSummary summary);
}
