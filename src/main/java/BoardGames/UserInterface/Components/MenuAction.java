/*
 * Defines a fixed set of enum-like menu actions, each with a name, an ordinal, a category string
 * and an action key. The constructor derives a category SemanticKey and an action SemanticKey from
 * those strings through MenuSemantics once per constant, so the getters only return stored values.
 * Seven top-level actions take ordinals 0 to 6. Ten recent-file actions are then generated with
 * ordinals 7 to 16 and collected into one list.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.ExtensibleEnum;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import java.util.ArrayList;
import java.util.List;

/**
 * Menu action entries.
 *
 * <p>Each entry carries a category and an action key, and two {@link SemanticKey} values
 * derived from them: one for the category and one for the concrete action.</p>
 *
 * @see SemanticKey
 */
public final class MenuAction extends ExtensibleEnum {

    // ── Top-level entries ─────────────────────────────────────────────────

    public static final MenuAction SAVE                = new MenuAction("SAVE",              0, "file",    "save");
    public static final MenuAction AUTO_SAVE_LIBRARY   = new MenuAction("AUTO_SAVE_LIBRARY", 1, "file",    "autoSaveLibrary");
    public static final MenuAction EXIT                = new MenuAction("EXIT",              2, "file",    "exit");
    public static final MenuAction NEW_GAME            = new MenuAction("NEW_GAME",          3, "game",    "newGame");
    public static final MenuAction ANALYSE_MODE        = new MenuAction("ANALYSE_MODE",      4, "mode",    "analyseMode");
    public static final MenuAction SETTINGS            = new MenuAction("SETTINGS",          5, "options", "settings");
    public static final MenuAction GAME_ORGANIZER      = new MenuAction("GAME_ORGANIZER",    6, "tools",   "gameOrganizer");

    /**
     * Built after the seven fixed constants, so its ordinals continue from 7. Keep this start
     * value one past the last fixed ordinal, or ordinals would repeat.
     */
    public static final List<MenuAction> OPEN_RECENT_FILES = createRecentFileActions(7);

    // ── State ─────────────────────────────────────────────────────────────

    private final String category;
    private final String actionKey;
    private final SemanticKey categorySemantic;
    private final SemanticKey actionSemantic;

    private MenuAction(String name, int ordinal, String category, String actionKey) {
        super(name, ordinal);
        this.category       = category;
        this.actionKey      = actionKey;
        this.categorySemantic = MenuSemantics.forCategory(category);
        this.actionSemantic   = MenuSemantics.forAction(category, actionKey);
    }

    public SemanticKey getCategorySemantic() {
        return categorySemantic;
    }

    public SemanticKey getActionSemantic() {
        return actionSemantic;
    }

    /** Returns the stable category string used for sub-menu grouping. */
    String getCategory() {
        return category;
    }

    /** Returns the stable action-key string within its category. */
    String getActionKey() {
        return actionKey;
    }

    private static List<MenuAction> createRecentFileActions(int startOrdinal) {
        ArrayList<MenuAction> actions = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            // The loop index maps to a one-based suffix. For example, i = 0 gives
            // OPEN_RECENT_FILE_1 with key openRecentFile1 and ordinal startOrdinal, and i = 9
            // gives OPEN_RECENT_FILE_10 with ordinal startOrdinal + 9.
            int oneBased = i + 1;
            String actionKey = "openRecentFile" + oneBased;
            actions.add(new MenuAction("OPEN_RECENT_FILE_" + oneBased, startOrdinal + i, "file", actionKey));
        }
        // List.copyOf returns an unmodifiable list, so callers cannot add or remove recent-file
        // entries.
        return List.copyOf(actions);
    }
}
