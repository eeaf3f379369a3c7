package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

/** The keys and ids of the organizer's table, buttons and commands, made from a command's name. */
final class OrganizerIds {
  /** The semantic key of the organizer table. */
  static final SemanticKey TABLE_KEY = SemanticKey.of("gameOrganizer.table");

  private OrganizerIds() {
  }

  /** The key of the button of the named command, e.g. "gameOrganizer.button.delete". */
  static SemanticKey buttonKey(String command) {
    return SemanticKey.of("gameOrganizer.button." + command);
  }

  /** The id of the named command, e.g. "gameOrganizer.delete". */
  static String commandId(String command) {
    return "gameOrganizer." + command;
  }
}
