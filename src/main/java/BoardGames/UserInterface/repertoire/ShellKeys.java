package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

/** The semantic ids of the main window's parts. */
final class ShellKeys {
    /** The main board's view. */
    static final SemanticId mainBoardKey = SemanticId.of("shell.mainBoard");

    private ShellKeys() {
    }
}
