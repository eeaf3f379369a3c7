package BoardGames.UserInterface.Components;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

/**
 * The toolbar strip: its entries in order, identified by typed
 * <code>ToolbarItemId</code> values.
 */
public final class ToolbarDefinition
{
    /**
     * Identities are compared by reference, so these shared instances are the only ones that
     * match. They must stay above defaultItems because static fields initialize in text order;
     * otherwise createDefaultItems would see null.
     */
    public static final ToolbarItemId newGame = new ToolbarItemId("new-game");
    public static final ToolbarItemId save = new ToolbarItemId("save");
    public static final ToolbarItemId openFile = new ToolbarItemId("open-file");
    public static final ToolbarItemId toggleOnTop = new ToolbarItemId("toggle-on-top");
    public static final ToolbarItemId startStop = new ToolbarItemId("start-stop");
    public static final ToolbarItemId selectFirstMove = new ToolbarItemId("select-first-move");
    public static final ToolbarItemId selectPreviousMove = new ToolbarItemId("select-previous-move");
    public static final ToolbarItemId selectNextMove = new ToolbarItemId("select-next-move");
    public static final ToolbarItemId selectLastMove = new ToolbarItemId("select-last-move");
    public static final ToolbarItemId selectPreviousGame = new ToolbarItemId("select-previous-game");
    public static final ToolbarItemId gameOrganizer = new ToolbarItemId("game-organizer");
    public static final ToolbarItemId selectNextGame = new ToolbarItemId("select-next-game");
    public static final ToolbarItemId changeAppearance = new ToolbarItemId("change-appearance");
    public static final ToolbarItemId preferences = new ToolbarItemId("preferences");
    public static final ToolbarItemId searchHistorical = new ToolbarItemId("search-historical");
    public static final ToolbarItemId inbox = new ToolbarItemId("inbox");
    public static final ToolbarItemId separatorFile = new ToolbarItemId("separator-file");
    public static final ToolbarItemId separatorEngine = new ToolbarItemId("separator-engine");
    public static final ToolbarItemId separatorMove = new ToolbarItemId("separator-move");
    public static final ToolbarItemId separatorGame = new ToolbarItemId("separator-game");

    /** The initial capacity of the button list. */
    public static final int INITIAL_CAPACITY = 16;
    static final int ITEM_GROUP_SIZE = 4;

    /** The built-in entries; declared after the identities it uses. */
    private static final List<ToolbarEntry> defaultItems = createDefaultItems();

    private final List<ToolbarEntry> items;

    private ToolbarDefinition(List<ToolbarEntry> items)
    {
        // The strip keeps its own copy, so later changes to the caller's list do not reach it.
        this.items = List.copyOf(items);
    }

    /**
     * The strip for a mode: every built-in item, with the start/stop item
     * collapsed in online mode.
     *
     * @throws NullPointerException when the mode is absent
     * @return the strip for the mode
     */
    public static ToolbarDefinition forMode(BoardGamesCore.PlayMode mode)
    {
        // Online mode is the only mode that collapses start/stop; every other mode gets the full
        // default list.
        return createStrip(Objects.requireNonNull(mode, "mode")
                != BoardGamesCore.PlayMode.ONLINE);
    }

    /**
     * The strip for a chrome setting: the start/stop item is collapsed unless the
     * chrome is expanded.
     *
     * @return the strip for the chrome setting
     */
    static ToolbarDefinition forChrome(ChromeSettings chrome)
    {
        return createStrip(Objects.requireNonNull(chrome, "chrome").isExpanded());
    }

    private static ToolbarDefinition createStrip(boolean expandedChrome)
    {
        // The expanded strip shares the default entries unchanged.
        if (expandedChrome)
        {
            return new ToolbarDefinition(defaultItems);
        }

        List<ToolbarEntry> visibleItems = new ArrayList<>(defaultItems.size());
        for (ToolbarEntry item : defaultItems)
        {
            // Only start/stop changes, and it keeps its position, so the item order and count
            // match the expanded strip.
            visibleItems.add(item.getId() == startStop ? item.collapsed() : (item));
        }
        return new ToolbarDefinition(visibleItems);
    }

    /**
     * The items in strip order.
     *
     * @return every toolbar entry, separators included, in strip order
     */
    public List<ToolbarEntry> getItems()
    {
        return items;
    }

    /**
     * The command entries in strip order, separators excluded.
     *
     * @return the command entries in strip order, separators excluded
     */
    public List<ToolbarEntry> getButtons()
    {
        // A capacity hint only; the result is a copy sized to the actual buttons.
        List<ToolbarEntry> buttonList = new ArrayList<>(INITIAL_CAPACITY);
        for (ToolbarEntry item : items)
        {
            // Every non-separator kind, badged images included, counts as a button.
            if (item.getKind() != ToolbarItemKind.SEPARATOR)
            {
                buttonList.add(item);
            }
        }
        return List.copyOf(buttonList);
    }

    /**
     * The item carrying the requested identity.
     *
     * @throws NullPointerException     when no identity is supplied
     * @throws IllegalArgumentException when no strip item carries it
     * @return the item carrying the requested identity
     */
    public ToolbarEntry getItem(ToolbarItemId id)
    {
        ToolbarItemId wanted = Objects.requireNonNull(id, "id");
        for (ToolbarEntry item : items)
        {
            // A ToolbarItemId built with the same name does not match; only the identical instance
            // is found.
            if (item.getId() == wanted)
            {
                return item;
            }
        }
        throw new IllegalArgumentException("the toolbar strip carries no item " + wanted);
    }

    /**
     * Every label and alternate label of the strip, each once, in first-use order.
     *
     * @return the labels in first-use order
     */
    public List<String> getLocalizationKeys()
    {
        // Insertion order is kept and repeated labels are added once. Separators have no label, so
        // they contribute nothing.
        LinkedHashSet<String> keys = new LinkedHashSet<>();
        for (ToolbarEntry item : items)
        {
            String label = item.getLabel();
            if (label != null)
            {
                keys.add(label);
            }
            String alternateLabel = item.getAlternateLabel();
            if (alternateLabel != null)
            {
                keys.add(alternateLabel);
            }
        }
        return List.copyOf(keys);
    }

    private static List<ToolbarEntry> createDefaultItems()
    {
        List<ToolbarEntry> defaults = new ArrayList<>();
        defaults.add(createItem(newGame, "New"));
        defaults.add(createItem(save, "Save"));
        defaults.add(createItem(openFile, "Open"));
        defaults.add(createItem(toggleOnTop, "Flip"));
        defaults.add(createSeparator(separatorFile));
        // Start/stop is the only entry with an alternate label; both labels become localization
        // keys.
        defaults.add(new ToolbarEntry(startStop, ToolbarItemKind.IMAGE,
                "Start", "Stop", ToolbarVisibility.VISIBLE));
        defaults.add(createSeparator(separatorEngine));
        defaults.add(createItem(selectFirstMove, "Home"));
        defaults.add(createItem(selectPreviousMove, "MoveUp"));
        defaults.add(createItem(selectNextMove, "MoveDown"));
        defaults.add(createItem(selectLastMove, "End"));
        defaults.add(createSeparator(separatorMove));
        defaults.add(createItem(selectPreviousGame, "Previous"));
        defaults.add(createItem(gameOrganizer, "Organizer"));
        defaults.add(createItem(selectNextGame, "Next"));
        defaults.add(createSeparator(separatorGame));
        defaults.add(createItem(changeAppearance, "Appearance"));
        defaults.add(createItem(preferences, "Preferences"));
        defaults.add(createItem(searchHistorical, "Search"));
        defaults.add(new ToolbarEntry(inbox, ToolbarItemKind.BADGED_IMAGE,
                "Inbox", null, ToolbarVisibility.VISIBLE));
        return List.copyOf(defaults);
    }

    private static ToolbarEntry createItem(ToolbarItemId id, String label)
    {
        return new ToolbarEntry(id, ToolbarItemKind.IMAGE, label, null,
                ToolbarVisibility.VISIBLE);
    }

    private static ToolbarEntry createSeparator(ToolbarItemId id)
    {
        return new ToolbarEntry(id, ToolbarItemKind.SEPARATOR, null, null,
                ToolbarVisibility.VISIBLE);
    }

}
