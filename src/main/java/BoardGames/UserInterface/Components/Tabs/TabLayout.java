package BoardGames.UserInterface.Components.Tabs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * The mode-dependent tab layout: which tabs are visible, which is
 * selected, and the leading tab's caption.
 */
public final class TabLayout implements SideTabView {

    /** The caption for Play mode. */
    public static final TabCaption PLAY_CAPTION = new TabCaption("play");

    /** The caption for Analyse mode. */
    public static final TabCaption ANALYSE_CAPTION =
            new TabCaption("analyse");

    /** The caption for Puzzle mode. */
    public static final TabCaption PUZZLE_CAPTION =
            new TabCaption("puzzle");

    /**
     * The caption for a presented leading tab outside Play and Analyse
     * when there is no start position.
     */
    public static final TabCaption BLANK_CAPTION =
            new TabCaption("blank");

    /**
     * The caption of every layout whose leading tab is hidden; such a
     * layout keeps the caption it had before.
     */
    public static final TabCaption RETAINED_CAPTION =
            new TabCaption("retained");

    /** Tab list for a hidden-leading layout with no visible tabs. */
    private static final List<SideTab> NO_TABS = List.of();

    /** Tab list for the puzzle layout (only the leading tab). */
    private static final List<SideTab> LEADING_ONLY =
            List.of(SideTab.LEADING);

    /** The visible tabs; immutable and ordered left to right. */
    private final List<SideTab> visibleTabs;

    /** The selected tab; may be empty. */
    private final Optional<SideTab> selectedTab;

    /** The leading caption; {@code RETAINED_CAPTION} when hidden. */
    private final TabCaption caption;

    /**
     * Validates and constructs a layout.
     *
     * @param tabs the visible tabs; must not be null
     * @param selected the selected tab, possibly null
     * @param caption the caption; retained caption with hidden leading
     * @throws IllegalArgumentException if the selected tab is not
     *     visible or the caption/leading presence combination is invalid
     */
    private TabLayout(
            final List<SideTab> tabs,
            final SideTab selected,
            final TabCaption caption) {
        // Copied first so the checks below run on the stored list. List.copyOf throws
        // NullPointerException for a null list or a null element, and later changes to the
        // caller's list do not reach the layout.
        this.visibleTabs = List.copyOf(tabs);
        // A null selection means no tab is selected and is always accepted. Any other selection
        // must be one of the visible tabs.
        if (selected != null
                && !this.visibleTabs.contains(selected)) {
            throw new IllegalArgumentException(
                    "The selected tab must be visible");
        }
        final boolean leadingVisible =
                this.visibleTabs.contains(SideTab.LEADING);
        // Captions are compared by identity, so only the RETAINED_CAPTION instance itself counts
        // as retained. A separate caption with the same label does not.
        if (!leadingVisible
                && caption != TabLayout.RETAINED_CAPTION) {
            throw new IllegalArgumentException(
                    "A hidden leading tab keeps its caption");
        }
        // With the leading tab visible, the retained marker is rejected, so every presented
        // leading tab carries its own caption.
        if (leadingVisible
                && caption == TabLayout.RETAINED_CAPTION) {
            throw new IllegalArgumentException(
                    "A presented leading tab needs a caption");
        }
        this.selectedTab = Optional.ofNullable(selected);
        this.caption = caption;
    }

    /**
     * Computes the tab layout for the given state.
     *
     * @param mode the current play mode; must not be null
     * @param hasStartPosition whether there is a start position
     * @param hasSideTabs whether the game theory tab is shown
     * @param hasMovesMenu whether the historical archive tab is shown
     * @param hasOnline whether the online tab is shown
     * @param selected the tab selected before the transition
     * @param previousMode the mode before the transition
     * @return the layout
     */
    public static TabLayout create(
            final BoardGamesCore.PlayMode mode,
            final boolean hasStartPosition,
            final boolean hasSideTabs,
            final boolean hasMovesMenu,
            final boolean hasOnline,
            final SideTab selected,
            final BoardGamesCore.PlayMode previousMode) {
        // A null mode throws NullPointerException before any flag is read.
        final BoardGamesCore.PlayMode m =
                Objects.requireNonNull(mode, "mode");
        final List<SideTab> tabs;
        final SideTab chosen;
        final TabCaption cap;
        // Puzzle is tested first. It always shows the leading tab alone, selected, with the puzzle
        // caption, whatever the flags, start position or earlier selection.
        if (m == BoardGamesCore.PlayMode.PUZZLE) {
            tabs = LEADING_ONLY;
            chosen = SideTab.LEADING;
            cap = PUZZLE_CAPTION;
        } else if (!m.isBoardMode() && !hasStartPosition) {
            // The leading tab is hidden in these modes.
            if (m == BoardGamesCore.PlayMode.ONLINE) {
                // Online and Organize without a start position hide the leading tab but list the
                // others. With a start position they take the createForMode path instead.
                return createOnline(hasSideTabs, hasMovesMenu,
                        hasOnline, selected);
            }
            if (m == BoardGamesCore.PlayMode.ORGANIZE) {
                return createOrganize(hasSideTabs, hasMovesMenu,
                        hasOnline, selected);
            }
            // Any other non-board mode without a start position shows no tabs and selects nothing.
            // The constructor accepts this only with the retained caption.
            tabs = NO_TABS;
            chosen = null;
            cap = RETAINED_CAPTION;
        } else {
            // Reached for board modes and for any non-Puzzle mode that has a start position. All
            // of these present the leading tab.
            return createForMode(m, hasStartPosition, hasSideTabs,
                    hasMovesMenu, hasOnline, selected, previousMode);
        }
        return newLayout(tabs, chosen, cap);
    }

    /**
     * Builds a layout for a mode whose leading tab is presented.
     *
     * @param mode the play mode
     * @param hasStartPosition whether there is a start position
     * @param hasSideTabs whether the game theory tab is shown
     * @param hasMovesMenu whether the historical archive tab is shown
     * @param hasOnline whether the online tab is shown
     * @param selected the previously selected tab
     * @param previousMode the previous play mode
     * @return the layout
     */
    private static TabLayout createForMode(
            final BoardGamesCore.PlayMode mode,
            final boolean hasStartPosition,
            final boolean hasSideTabs,
            final boolean hasMovesMenu,
            final boolean hasOnline,
            final SideTab selected,
            final BoardGamesCore.PlayMode previousMode) {
        // Only Play and Analyse force the leading tab on entry. Other modes keep the earlier
        // selection while it stays visible.
        final boolean leading =
                mode == BoardGamesCore.PlayMode.PLAY
                || mode == BoardGamesCore.PlayMode.ANALYSIS;
        // The leading tab is always included here, so chooseTab's fallback to it is always
        // visible.
        final List<SideTab> tabs = buildTabList(true, hasSideTabs,
                hasMovesMenu, hasOnline);

        SideTab chosen = chooseTab(tabs, selected);

        // Entering Play or Analyse from another mode selects the
        // leading tab.
        if (leading && previousMode != mode) {
            // Runs after chooseTab, so it overrides a kept selection. A null previousMode also
            // counts as a change.
            chosen = SideTab.LEADING;
        }
        return newLayout(tabs, chosen, captionFor(mode, hasStartPosition));
    }

    /**
     * Chooses the leading caption for a mode with a presented leading
     * tab.
     *
     * @param mode the play mode
     * @param hasStartPosition whether there is a start position
     * @return the caption
     */
    private static TabCaption captionFor(
            final BoardGamesCore.PlayMode mode,
            final boolean hasStartPosition) {
        final TabCaption cap;
        // Play is tested first, so Play keeps its caption even with a start position. Analyse, and
        // any other mode with a start position, gets the Analyse caption; only the rest get the
        // blank one.
        if (mode == BoardGamesCore.PlayMode.PLAY) {
            cap = PLAY_CAPTION;
        } else if (mode == BoardGamesCore.PlayMode.ANALYSIS
                || hasStartPosition) {
            cap = ANALYSE_CAPTION;
        } else {
            cap = BLANK_CAPTION;
        }
        return cap;
    }

    /**
     * Keeps the previous selection when it is still visible, otherwise
     * defaults to the leading tab.
     *
     * @param tabs the visible tabs
     * @param selected the previous selection
     * @return the chosen tab
     */
    private static SideTab chooseTab(
            final List<SideTab> tabs,
            final SideTab selected) {
        // A null previous selection also falls back to the leading tab.
        return isListed(tabs, selected)
                ? selected
                : SideTab.LEADING;
    }

    /**
     * Builds the online layout, with the leading tab hidden.
     *
     * @param hasSideTabs whether the game theory tab is shown
     * @param hasMovesMenu whether the historical archive tab is shown
     * @param hasOnline whether the online tab is shown
     * @param selected the previous selection
     * @return the layout
     */
    private static TabLayout createOnline(
            final boolean hasSideTabs,
            final boolean hasMovesMenu,
            final boolean hasOnline,
            final SideTab selected) {
        // The online tab is listed only when hasOnline is true, which keeps the ONLINE fallback
        // below visible.
        final List<SideTab> tabs = buildTabList(false,
                hasSideTabs, hasMovesMenu, hasOnline);
        final SideTab chosen =
                chooseFallbackTab(tabs, hasOnline, selected);
        return newLayout(tabs, chosen,
                TabLayout.RETAINED_CAPTION);
    }

    /**
     * Keeps the previous selection when still visible, otherwise falls
     * back to the online tab when it is shown, else to the moves tab.
     *
     * @param tabs the visible tabs
     * @param local whether the online tab is shown
     * @param selected the previous selection
     * @return the chosen tab
     */
    private static SideTab chooseFallbackTab(
            final List<SideTab> tabs,
            final boolean local,
            final SideTab selected) {
        // Both fallbacks are always visible: ONLINE is chosen only when it was listed, and MOVES
        // is always listed, so the constructor's check holds.
        return isListed(tabs, selected)
                ? selected
                : local ? SideTab.ONLINE : SideTab.MOVES;
    }

    /**
     * Builds the organize layout, with the leading tab hidden.
     *
     * @param hasSideTabs whether the game theory tab is shown
     * @param hasMovesMenu whether the historical archive tab is shown
     * @param hasOnline whether the online tab is shown
     * @param selected the previous selection
     * @return the layout
     */
    private static TabLayout createOrganize(
            final boolean hasSideTabs,
            final boolean hasMovesMenu,
            final boolean hasOnline,
            final SideTab selected) {
        final List<SideTab> tabs = buildTabList(false,
                hasSideTabs, hasMovesMenu, hasOnline);
        // MOVES is always listed, so this fallback never fails the constructor's visibility check.
        final SideTab chosen =
                isListed(tabs, selected)
                        ? selected
                        : SideTab.MOVES;
        return newLayout(tabs, chosen,
                TabLayout.RETAINED_CAPTION);
    }

    /**
     * Whether a tab is present and listed.
     *
     * @param tabs the visible tabs
     * @param selected the tab to test, possibly null
     * @return true when listed
     */
    private static boolean isListed(
            final List<SideTab> tabs,
            final SideTab selected) {
        // A null tab counts as not listed instead of throwing.
        return selected != null && tabs.contains(selected);
    }

    /**
     * Builds a left-to-right tab list in the fixed tab order.
     *
     * @param includeLeading whether the leading tab is presented
     * @param hasSideTabs whether the game theory tab is shown
     * @param hasMovesMenu whether the historical archive tab is shown
     * @param includeOnline whether the online tab is presented
     * @return the tab list
     */
    private static List<SideTab> buildTabList(
            final boolean includeLeading,
            final boolean hasSideTabs,
            final boolean hasMovesMenu,
            final boolean includeOnline) {
        // The order of the adds fixes the left-to-right order: leading, moves, game theory,
        // historical archive, online.
        final List<SideTab> list = new ArrayList<>(
                SideTab.ALL.size());
        if (includeLeading) {
            list.add(SideTab.LEADING);
        }
        // MOVES is added unconditionally; the Online and Organize fallbacks depend on it being
        // present.
        list.add(SideTab.MOVES);
        if (hasSideTabs) {
            list.add(SideTab.GAME_THEORY);
        }
        if (hasMovesMenu) {
            list.add(SideTab.HISTORICAL_ARCHIVE);
        }
        if (includeOnline) {
            list.add(SideTab.ONLINE);
        }
        return List.copyOf(list);
    }

    /**
     * Constructs a layout with checked invariants.
     *
     * @param tabs the visible tabs
     * @param selected the selected tab, possibly null
     * @param caption the caption
     * @return the layout
     */
    private static TabLayout newLayout(
            final List<SideTab> tabs,
            final SideTab selected,
            final TabCaption caption) {
        return new TabLayout(tabs, selected, caption);
    }

    /**
     * Returns the visible tabs left to right.
     *
     * @return the tab list; immutable
     */
    public List<SideTab> getVisibleTabs() {
        return this.visibleTabs;
    }

    /**
     * Returns the selected tab, empty when no tab is selected.
     *
     * @return the selected tab
     */
    public Optional<SideTab> getSelectedTab() {
        return this.selectedTab;
    }

    /**
     * Returns the leading tab's caption for the current mode.
     *
     * @return the caption; the retained caption when the leading tab is
     *     not presented
     */
    public TabCaption getCaption() {
        return this.caption;
    }

    /**
     * Whether the given tab is visible in this layout.
     *
     * @param tab the tab to test; must not be null
     * @return true when visible
     */
    public boolean containsTab(final SideTab tab) {
        // A null tab throws NullPointerException instead of returning false.
        return this.visibleTabs.contains(
                Objects.requireNonNull(tab, "tab"));
    }

    /** The visible tabs as a bit set of their bits. */
    @Override
    public int stateBits() {
        int bits = 0;
        for (final SideTab tab : this.visibleTabs) {
            bits |= tab.getBit();
        }
        return bits;
    }

    /** Whether the tab is visible; a null tab is never. */
    @Override
    public boolean showsTab(final SideTab tab) {
        return tab != null && containsTab(tab);
    }

    @Override
    public boolean hasSelectedTab() {
        return this.selectedTab.isPresent();
    }

    @Override
    public SideTab selectedTab() {
        return this.selectedTab.orElse(NO_TAB);
    }

    @Override
    public TabCaption leadingCaption() {
        return this.caption;
    }
}
