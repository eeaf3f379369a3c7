package BoardGames.UserInterface.Components;

import CommonLibrary.Properties.localization.LocalizationField;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Builds the mode and level selections and resolves their captions.
 */
final class SelectionBuilder
{
    /**
     * The modes a mode selector can list, in display order.
     */
    static final List<BoardGamesCore.PlayMode> MODES = List.of(BoardGamesCore.PlayMode.PLAY,
            BoardGamesCore.PlayMode.ANALYSIS,
            BoardGamesCore.PlayMode.ORGANIZE,
            BoardGamesCore.PlayMode.ONLINE,
            BoardGamesCore.PlayMode.PUZZLE);

    /**
     * The marker for an absent value.
     */
    static final String NONE_MARKER = "-";

    private SelectionBuilder()
    {
    }

    /**
     * Builds a mode selection listing only the available modes, positioned on the
     * given mode or on the first option when it is not listed.
     *
     * <p>PLAY and ANALYSIS are listed only for a named cartridge; ONLINE only when
     * online play is eligible or the mode is ONLINE itself.</p>
     *
     * @param cartridgeName  the cartridge name; null or {@code -} means none
     * @param mode           the mode to position on
     * @param onlineEligible whether online play is offered
     * @param parametrized   when set, the selection is built with its flag cleared
     * @throws NullPointerException when the mode is absent
     * @return the mode selection
     */
    static ModeSelection buildModeSelection(String cartridgeName,
                                            BoardGamesCore.PlayMode mode,
                                            boolean onlineEligible,
                                            boolean parametrized)
    {
        // The mode is checked before anything else, so a null mode fails even when the cartridge
        // name is valid.
        BoardGamesCore.PlayMode authoritative = Objects.requireNonNull(mode, "mode");
        boolean hasRootAdapter = isNamedSelection(cartridgeName);
        boolean onlineAvailable = isOnlineAvailable(authoritative, onlineEligible);
        List<ModeOption> options = new ArrayList<>(MODES.size());
        // Options are added in the MODES order, leaving out the unavailable ones. ORGANIZE and
        // PUZZLE are always added, so the list is never empty.
        if (hasRootAdapter)
        {
            options.add(new ModeOption(BoardGamesCore.PlayMode.PLAY, true));
            options.add(new ModeOption(BoardGamesCore.PlayMode.ANALYSIS, true));
        }
        options.add(new ModeOption(BoardGamesCore.PlayMode.ORGANIZE, true));
        if (onlineAvailable)
        {
            options.add(new ModeOption(BoardGamesCore.PlayMode.ONLINE, true));
        }
        options.add(new ModeOption(BoardGamesCore.PlayMode.PUZZLE, true));
        return finishModeSelection(options, authoritative, parametrized);
    }

    /**
     * Builds a selection over every mode, each option carrying its availability
     * by the same rules as {@link #buildModeSelection}.
     *
     * @param cartridgeName  the cartridge name; null or {@code -} means none
     * @param mode           the mode to position on
     * @param onlineEligible whether online play is offered
     * @param parametrized   when set, the selection is built with its flag cleared
     * @throws NullPointerException when the mode is absent
     * @return a selection over every mode
     */
    static ModeSelection buildAllModeSelection(String cartridgeName,
                                               BoardGamesCore.PlayMode mode,
                                               boolean onlineEligible,
                                               boolean parametrized)
    {
        BoardGamesCore.PlayMode authoritative = Objects.requireNonNull(mode, "mode");
        boolean hasRootAdapter = isNamedSelection(cartridgeName);
        boolean onlineAvailable = isOnlineAvailable(authoritative, onlineEligible);
        List<ModeOption> options = new ArrayList<>(MODES.size());
        // Unlike buildModeSelection, unavailable modes stay listed with a false flag, and the
        // selection can be positioned on one.
        for (BoardGamesCore.PlayMode player : MODES)
        {
            boolean isAvailable = isModeAvailable(player, hasRootAdapter, onlineAvailable);
            options.add(new ModeOption(player, isAvailable));
        }
        return finishModeSelection(options, authoritative, parametrized);
    }

    /**
     * Builds a level selection positioned on the given level, or on the first
     * option when it is not listed; its visibility follows the mode.
     */
    static CaptureLane buildLevelSelection(BoardGamesCore.PlayMode mode,
                                                   boolean includeAbsolute,
                                                   BoardGamesCore.Engine.levels.LevelType level,
                                                   boolean parametrized)
    {
        ToolbarVisibility visibility = visibilityForMode(Objects.requireNonNull(mode, "mode"));
        BoardGamesCore.Engine.levels.LevelType authoritative = Objects.requireNonNull(level, "level");
        List<CaptureSlot> options = levelOptions(includeAbsolute);
        // A level that is not listed falls back to index 0 rather than -1.
        int position = Math.max(indexOfLevelOption(options, authoritative), 0);
        // The flag passed on is the inverse of parametrized.
        return new CaptureLane(options, position, !parametrized, visibility);
    }

    /**
     * Collapsed in online mode, visible otherwise.
     */
    static ToolbarVisibility visibilityForMode(BoardGamesCore.PlayMode mode)
    {
        Objects.requireNonNull(mode, "mode");
        return mode == BoardGamesCore.PlayMode.ONLINE ? ToolbarVisibility.COLLAPSED
                : ToolbarVisibility.VISIBLE;
    }

    /**
     * Visible when the chrome is shown, collapsed otherwise.
     */
    static ToolbarVisibility visibilityForChrome(ChromeSettings chrome)
    {
        return Objects.requireNonNull(chrome, "chrome").isShown() ? ToolbarVisibility.VISIBLE
                : ToolbarVisibility.COLLAPSED;
    }

    /**
     * Locates the option carrying a mode.
     *
     * @throws NullPointerException when either argument is absent
     * @return the matching index, or -1 when absent
     */
    static int indexOfMode(List<ModeOption> options,
                           BoardGamesCore.PlayMode mode)
    {
        Objects.requireNonNull(options, "options");
        BoardGamesCore.PlayMode expected = Objects.requireNonNull(mode, "mode");
        int index = 0;
        for (ModeOption candidate : options)
        {
            // Matched with equals here, unlike the toolbar lookups, which compare by reference.
            if (candidate.getMode().equals(expected))
            {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Locates the option carrying a level.
     *
     * @throws NullPointerException when any argument is absent
     * @return the matching index, or -1 when absent
     */
    static int indexOfLevel(List<CaptureSlot> options,
                            BoardGamesCore.Engine.levels.LevelType level)
    {
        return indexOfLevelOption(
                Objects.requireNonNull(options, "options"),
                Objects.requireNonNull(level, "level"));
    }

    /**
     * Resolves a mode selection to the caption each option shows; an unresolved
     * caption becomes empty.
     *
     * @throws NullPointerException     when any argument is absent
     * @throws IllegalArgumentException when the source has no field for an option
     * @return the captions of the mode selection, one per option
     */
    static List<String> modeCaptions(ModeSelection selection, ModeCaptionSource strip)
    {
        ModeSelection mirror = Objects.requireNonNull(selection, "selection");
        ModeCaptionSource catalogue = Objects.requireNonNull(strip, "source");
        List<ModeOption> options = mirror.getOptions();
        List<String> captions = new ArrayList<>(options.size());
        for (ModeOption option : options)
        {
            BoardGamesCore.PlayMode mode = option.getMode();
            // A mode without a field throws; a field that resolves to null becomes an empty
            // caption.
            captions.add(captionOf(catalogue.captionFor(mode), mode));
        }
        return List.copyOf(captions);
    }

    /**
     * Resolves a level selection to the caption each option shows.
     *
     * @throws NullPointerException     when an argument is absent
     * @throws IllegalArgumentException when the source has no field for an option
     * @return one caption per option
     */
    static List<String> levelCaptions(CaptureLane selection,
                                                    LevelCaptionSource strip)
    {
        CaptureLane selector = Objects.requireNonNull(selection,
                "selection");
        LevelCaptionSource stripCatalogue = Objects.requireNonNull(strip, "source");
        List<CaptureSlot> slots = selector.getOptions();
        List<String> captions = new ArrayList<>(slots.size());
        for (CaptureSlot slot : slots)
        {
            BoardGamesCore.Engine.levels.LevelType level = slot.getLevel();
            captions.add(captionOf(stripCatalogue.captionFor(level), level));
        }
        return List.copyOf(captions);
    }

    /**
     * Adapts a copy of a caption map to the mode caption source.
     */
    static ModeCaptionSource modeCaptionSource(
            Map<BoardGamesCore.PlayMode, ? extends LocalizationField> captions)
    {
        // Map.copyOf rejects null keys or values with NullPointerException, and later changes to
        // the caller's map are not seen.
        Map<BoardGamesCore.PlayMode, LocalizationField> fields =
                Map.copyOf(Objects.requireNonNull(captions, "captions"));
        return new ModeCaptionMap(fields);
    }

    /**
     * Adapts a copy of a caption map to the level caption source.
     */
    static LevelCaptionSource levelCaptionSource(
            Map<? extends BoardGamesCore.Engine.levels.LevelType, ? extends LocalizationField> captions)
    {
        Map<BoardGamesCore.Engine.levels.LevelType, LocalizationField> fields =
                Map.copyOf(Objects.requireNonNull(captions, "captions"));
        return new LevelCaptionMap(fields);
    }

    /**
     * Positions the selection on the given mode, or on the first option when the
     * mode is not listed.
     */
    private static ModeSelection finishModeSelection(List<ModeOption> options, BoardGamesCore.PlayMode authoritative,
                                                     boolean parametrized)
    {
        // An unlisted mode gives -1, which is clamped to the first option.
        int index = Math.max(indexOfMode(options, authoritative), 0);
        return new ModeSelection(options, index, !parametrized);
    }

    /**
     * One available option per level the level type lists for the flag.
     */
    private static List<CaptureSlot> levelOptions(boolean includeAbsolute)
    {
        List<BoardGamesCore.Engine.levels.LevelType> levels =
                BoardGamesCore.Engine.levels.LevelType.levelsFor(includeAbsolute);
        List<CaptureSlot> options = new ArrayList<>(levels.size());
        for (BoardGamesCore.Engine.levels.LevelType level : levels)
        {
            options.add(new CaptureSlot(level, true));
        }
        return List.copyOf(options);
    }

    /**
     * Locates a level inside the options.
     */
    private static int indexOfLevelOption(List<CaptureSlot> options,
                                                    BoardGamesCore.Engine.levels.LevelType level)
    {
        int index = 0;
        for (CaptureSlot candidate : options)
        {
            if (candidate.getLevel().equals(level))
            {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Whether a key names a selection rather than being null or the absent-value marker.
     */
    private static boolean isNamedSelection(String selectionKey)
    {
        // Only null and exactly "-" count as absent; an empty or blank name counts as a named
        // cartridge.
        return selectionKey != null && !selectionKey.equals(NONE_MARKER);
    }

    private static boolean isOnlineAvailable(BoardGamesCore.PlayMode authoritative, boolean onlineEligible)
    {
        // A selection positioned on ONLINE always lists ONLINE, even when online play is not
        // eligible.
        return authoritative == BoardGamesCore.PlayMode.ONLINE || onlineEligible;
    }

    private static boolean isModeAvailable(BoardGamesCore.PlayMode player, boolean hasRootAdapter, boolean onlineAvailable)
    {
        if (player == BoardGamesCore.PlayMode.PLAY || player == BoardGamesCore.PlayMode.ANALYSIS)
        {
            return hasRootAdapter;
        }
        if (player == BoardGamesCore.PlayMode.ONLINE)
        {
            return onlineAvailable;
        }
        return true;
    }

    /**
     * Resolves one caption field; a null resolution becomes empty.
     */
    private static String captionOf(LocalizationField field, Object selection)
    {
        // A missing field is an error. Only a field that resolves to null yields an empty caption.
        if (field == null)
        {
            throw new IllegalArgumentException(
                    "the selector entry " + selection + " has no localization field");
        }
        String resolved = field.resolve();
        return resolved != null ? (resolved) : ("");
    }
}
