/*
 * Builds display labels for toolbar buttons from localized property sets, adding a normalized
 * keyboard shortcut in parentheses. buildToolbarItems walks the buttons in order and fetches each
 * unit from a UnitProvider made by fromUnits or fromLocalization, failing on any missing unit. It
 * also formats the inbox badge count that ToolbarItemModel shows.
 */
package BoardGames.UserInterface.Components;

import BoardGames.UserInterface.Text.MainMenuItems;
import BoardGames.UserInterface.Text.PropertySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ToolbarLabels {
    /**
     * Counts above this show OVERFLOW_BADGE_TEXT instead of digits.
     */
    static final int MAX_BADGE_COUNT = 99;

    private static final String OVERFLOW_BADGE_TEXT = "99+";

    private ToolbarLabels() {
    }

    public static List<ItemLabels> buildToolbarItems(ToolbarDefinition presentation, UnitProvider source) {
        ToolbarDefinition strip = Objects.requireNonNull(presentation, "presentation");
        UnitProvider units = Objects.requireNonNull(source, "source");
        List<ToolbarEntry> buttons = strip.getButtons();
        int size = buttons.size();
        ArrayList<ItemLabels> labels = new ArrayList<>(size);

        for (ToolbarEntry entry : buttons) {
            ToolbarItemId id = entry.id();
            PropertySet unit = units.getUnit(id);

            if (unit == null) {
                throw new IllegalArgumentException("the toolbar item " + id + " has no localization unit");
            }

            String label = labelFor(unit);
            // Running text is built only for entries whose description is non-null; for those
            // entries, runningTextFor throws if the unit lacks secondary text.
            String running = entry.description() == null ? null : runningTextFor(unit);
            labels.add(new ItemLabels(id, label, running));
        }

        // Returns an unmodifiable copy in button order.
        return List.copyOf(labels);
    }

    static String labelFor(PropertySet unit) {
        PropertySet checked = Objects.requireNonNull(unit, "unit");
        return joinWithHint(checked.primary.text(), checked.tertiary == null ? null : checked.tertiary.text());
    }

    static String runningTextFor(PropertySet unit) {
        PropertySet checked = Objects.requireNonNull(unit, "unit");
        CommonLibrary.Properties.Values.TextProperty running = checked.secondary;

        if (running == null) {
            throw new IllegalArgumentException("the item carries no running text");
        }

        return joinWithHint(running.text(), checked.tertiary == null ? null : checked.tertiary.text());
    }

    /**
     * For "control pressed S" the steps give "Ctrl pressed S", then "Ctrl  S", then "Ctrl S", then
     * "Ctrl+S". Null yields "", which joinWithHint treats as no shortcut.
     */
    static String normalizeShortcut(String text) {
        if (text == null) {
            return "";
        }

        return text.trim().replace("control", "Ctrl").replace("pressed", "").replace("  ", " ").replace(" ", "+");
    }

    public static String formatCount(int count) {
        if (count <= 0) {
            return "";
        }

        if (count > MAX_BADGE_COUNT) {
            return OVERFLOW_BADGE_TEXT;
        }

        return Integer.toString(count);
    }

    static boolean hasCount(int count) {
        return count > 0;
    }

    public static UnitProvider fromUnits(Map<ToolbarItemId, PropertySet> units) {
        // Map.copyOf takes a snapshot and throws on null keys or values, so later changes to the
        // caller's map are not seen.
        Map<ToolbarItemId, PropertySet> copy = Map.copyOf(Objects.requireNonNull(units, "units"));
        return new MapUnitProvider(copy);
    }

    /**
     * Registers sixteen identifiers, with preferences mapped to the settings entry; any null menu
     * entry makes fromUnits throw.
     */
    public static UnitProvider fromLocalization(MainMenuItems localization) {
        MainMenuItems menu = Objects.requireNonNull(localization, "localization");
        HashMap<ToolbarItemId, PropertySet> map = new HashMap<>();
        map.put(ToolbarDefinition.newGame, menu.newGame);
        map.put(ToolbarDefinition.save, menu.save);
        map.put(ToolbarDefinition.openFile, menu.openFile);
        map.put(ToolbarDefinition.toggleOnTop, menu.toggleOnTop);
        map.put(ToolbarDefinition.startStop, menu.startStop);
        map.put(ToolbarDefinition.selectFirstMove, menu.firstMove);
        map.put(ToolbarDefinition.selectPreviousMove, menu.previousMove);
        map.put(ToolbarDefinition.selectNextMove, menu.nextMove);
        map.put(ToolbarDefinition.selectLastMove, menu.lastMove);
        map.put(ToolbarDefinition.selectPreviousGame, menu.previousGame);
        map.put(ToolbarDefinition.gameOrganizer, menu.gameOrganizer);
        map.put(ToolbarDefinition.selectNextGame, menu.nextGame);
        map.put(ToolbarDefinition.changeAppearance, menu.changeAppearance);
        map.put(ToolbarDefinition.preferences, menu.settings);
        map.put(ToolbarDefinition.searchHistorical, menu.searchHistoricalArchive);
        map.put(ToolbarDefinition.inbox, menu.inbox);
        return fromUnits(map);
    }

    /**
     * Null text becomes "", and "Save" with hint "control S" gives "Save (Ctrl+S)"; a null or
     * blank hint leaves just "Save".
     */
    private static String joinWithHint(String text, String hint) {
        String base = text == null ? "" : text;
        String shortcut = normalizeShortcut(hint);

        if (shortcut.isEmpty()) {
            return base;
        }

        return base + " (" + shortcut + ")";
    }
}
