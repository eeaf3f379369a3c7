/*
 * Holds the immutable inputs for opening the Game Theory outline and checks all of them in the
 * constructor, so any built instance has passed every check. Revision, epoch and root generation
 * must be positive, and the icon list must carry exactly the names of OutlineTree.ICON_NAMES in
 * that order. The four object arguments must be non-null, and the initial outline must be a
 * rebase. OutlineTree.ofOpeningView builds the first tree from getInitialOutline and
 * getOutlineRevision; the other getters hand back the stored values.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;

/**
 * Validated snapshot from which the Game Theory outline is opened.
 */
public final class OpeningView
    {
    public static final int CURRENT_REVISION_ALIAS = 1;
    public static final int KIND_DOUBLE = 2;
    public static final int KIND_TRIPLE = 3;

    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;

    public static final int ROLE_NONE = 0;
    public static final int ROLE_PLAYER = 1;
    public static final int ROLE_OPPONENT = 2;
    public static final int ROLE_OBSERVER = 3;

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_EIGHT = 8;
    public static final int FLAG_SIXTEEN = 16;
    public static final int FLAG_THIRTY_TWO = 32;
    public static final int FLAG_SIXTY_FOUR = 64;
    public static final int FLAG_ONE_TWENTY_EIGHT = 128;
    public static final int MASK_ALL_BITS = 0xff;
    public static final long MASK_LOW_TEN_BITS = 0x3ffL;

    public static final int SCOPE_ONE = 1;
    public static final int SCOPE_TWO = 2;
    public static final int SCOPE_THREE = 3;

    public static final int SORT_NONE = 0;
    public static final int SORT_FIRST = 1;
    public static final int SORT_SECOND = 2;
    public static final int SORT_THIRD = 3;
    public static final int SORT_FOURTH = 4;

    public static final int LIMIT_ONE = 1;
    public static final int LIMIT_TWO = 2;
    public static final int LIMIT_FOUR = 4;
    public static final int LIMIT_SEVEN = 7;

    /**
     * Caps the node count of any candidate topology in OutlineTree.buildTopology; getNodeBudget
     * reports the same value.
     */
    public static final int NODE_BUDGET = 65536;
    public static final int NODE_BUDGET_MASK = 0xffff;
    public static final int PAGE_SIZE = 4096;
    public static final int SIZE_LIMIT = 256;
    public static final int SIZE_LIMIT_LARGE = 262144;
    public static final int SIZE_LIMIT_HUGE = 4194304;
    public static final long SIZE_LIMIT_LONG = 262144L;
    public static final int BYTE_LIMIT = 1048576;
    public static final int BYTE_LIMIT_LARGE = 16777216;
    public static final int BYTE_LIMIT_EXTRA = 1048576;
    public static final String ELLIPSIS = "\u2026";

    /**
     * Each of these three counters is strictly positive once constructed. The outline revision
     * also becomes the revision of the first OutlineTree.
     */
    private final long outlineRevision;
    private final long stateEpoch;
    private final long rootGeneration;
    private final List<RasterIcon> icons;
    private final BoardLayout layout;
    private final BoardGameLocalization localization;
    private final OutlinePatch initialOutline;
    private final ArchiveRanking initialView;

    public OpeningView(long outlineRevision,
                       long stateEpoch,
                       long rootGeneration,
                       List<RasterIcon> icons,
                       BoardLayout layout,
                       BoardGameLocalization localization,
                       OutlinePatch initialOutline,
                       ArchiveRanking initialView)
        {
        // The checks run in a fixed order, and that order decides which error a caller sees: a bad
        // counter is reported before a null or malformed icon list.
        if (outlineRevision <= 0L)
            throw new IllegalArgumentException(
                    "outlineRevision must be positive");
        if (stateEpoch <= 0L)
            throw new IllegalArgumentException("stateEpoch must be positive");
        if (rootGeneration <= 0L)
            throw new IllegalArgumentException(
                    "rootGeneration must be positive");
        this.outlineRevision = outlineRevision;
        this.stateEpoch = stateEpoch;
        this.rootGeneration = rootGeneration;
        // List.copyOf takes an unmodifiable snapshot and throws NullPointerException for a null
        // element, so later changes to the caller's list cannot reach getIcons.
        this.icons = List.copyOf(
                Objects.requireNonNull(icons, "icons"));
        // The size is checked first, so the loop below can index both lists by the same position
        // without running past either one.
        if (this.icons.size() != OutlineTree.ICON_NAMES.size())
            throw new IllegalArgumentException(
                    "the Game Theory status-icon set is incomplete");
        // Position i must hold the icon named ICON_NAMES.get(i). As a result, the one-based
        // ordinal n from OutlineTree.iconOrdinal selects getIcons().get(n - 1).
        for (int i = 0; i < this.icons.size(); ++i)
            {
            RasterIcon icon = this.icons.get(i);
            String required = OutlineTree.ICON_NAMES.get(i);
            if (!icon.name().equals(required))
                throw new IllegalArgumentException(
                        "the Game Theory status-icon order is invalid");
            }
        this.layout = Objects.requireNonNull(layout, "layout");
        this.localization = Objects.requireNonNull(localization,
                "localization");
        this.initialOutline =
                Objects.requireNonNull(initialOutline, "initialOutline");
        this.initialView =
                Objects.requireNonNull(initialView, "initialView");
        // This runs after the null checks, so isRebase is never called on null.
        // OutlineTree.ofOpeningView then builds from this outline alone, with no earlier nodes.
        if (!this.initialOutline.isRebase())
            throw new IllegalArgumentException(
                    "the initial outline must be a rebase");
        }

    public long getOutlineRevision()
        {
        return outlineRevision;
        }

    /**
     * Returns the same stored value as getOutlineRevision, because the snapshot holds a single
     * revision.
     */
    public long getCurrentOutlineRevision()
        {
        return outlineRevision;
        }

    public long getStateEpoch()
        {
        return stateEpoch;
        }

    public long getRootGeneration()
        {
        return rootGeneration;
        }

    public List<RasterIcon> getIcons()
        {
        return icons;
        }

    public int getNodeBudget()
        {
        return NODE_BUDGET;
        }

    /**
     * Scans the initial outline in its own order and returns the first node whose parent key is 0.
     * If no such node exists, it throws IllegalStateException.
     */
    public long findRootKey()
        {
        for (OutlineNode node : initialOutline.nodes())
            if (node.parentKey() == 0L)
                return node.key();
        throw new IllegalStateException("initial outline has no root");
        }

    public BoardLayout getLayout()
        {
        return layout;
        }

    public BoardGameLocalization getLocalization()
        {
        return localization;
        }

    public OutlinePatch getInitialOutline()
        {
        return initialOutline;
        }

    public ArchiveRanking getInitialView()
        {
        return initialView;
        }

    /**
     * A null value fails with NullPointerException carrying the argument name. An empty or
     * whitespace-only string fails with IllegalArgumentException. Otherwise the same string is
     * returned.
     */
    static String requireNonBlank(String value, String argumentName)
        {
        String checked = Objects.requireNonNull(value, argumentName);
        if (checked.isBlank())
            throw new IllegalArgumentException(
                    argumentName + " must not be blank");
        return checked;
        }
    }
