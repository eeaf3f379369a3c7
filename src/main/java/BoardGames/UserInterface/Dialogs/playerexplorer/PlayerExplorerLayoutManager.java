package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the Player Explorer layouts of an application, one per cadence profile, for the windows
 * of this session: a window loads the layout of its profile when it opens, and every layout its
 * workspace applies is kept as that profile's layout. The reset code of an applied layout tells
 * what changed against the layout kept before.
 */
final class PlayerExplorerLayoutManager implements LayoutStore {

    private static final Map<BoardGameApplication, Map<Integer, LayoutSettings>> LAYOUTS = new WeakHashMap<>();

    private final BoardGameApplication application;
    private int profileId;

    PlayerExplorerLayoutManager(BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** The layout kept for {@code profile}, or the default layout; later saves go to this profile. */
    LayoutSettings loadLayout(int profile) {
        profileId = profile;
        return layouts().getOrDefault(profile, defaultLayout());
    }

    @Override
    public SavedLayout savedLayoutFor(LayoutSettings requested) {
        Objects.requireNonNull(requested, "requested");
        LayoutSettings previous = layouts().put(profileId, requested);
        return new SavedLayout(requested, resetFor(previous == null ? defaultLayout() : previous, requested));
    }

    private static int resetFor(LayoutSettings previous, LayoutSettings next) {
        if (previous.equals(next)) {
            return PlayerExplorerWorkspace.RESET_NONE;
        }
        int changes = 0;
        int reset = PlayerExplorerWorkspace.RESET_NONE;
        if (previous.view() != next.view()) {
            changes++;
            reset = PlayerExplorerWorkspace.RESET_ROWS;
        }
        if (previous.style() != next.style()) {
            changes++;
            reset = PlayerExplorerWorkspace.RESET_COLUMNS;
        }
        if (previous.rowKind() != next.rowKind()) {
            changes++;
            reset = PlayerExplorerWorkspace.RESET_FILTER;
        }
        if (previous.groupId() != next.groupId()) {
            changes++;
            reset = PlayerExplorerWorkspace.RESET_GROUP;
        }
        return changes > 1 ? PlayerExplorerWorkspace.RESET_ALL : reset;
    }

    private Map<Integer, LayoutSettings> layouts() {
        synchronized (LAYOUTS) {
            return LAYOUTS.computeIfAbsent(application, key -> new ConcurrentHashMap<>());
        }
    }

    private static LayoutSettings defaultLayout() {
        return new LayoutSettings(PlayerExplorerWorkspace.VIEW_SUMMARY, PlayerExplorerWorkspace.STYLE_STANDARD,
                PlayerExplorerWorkspace.FILTER_ADVANCED, 0L);
    }
}
