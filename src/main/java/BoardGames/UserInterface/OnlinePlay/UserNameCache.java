package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.Application.Session.GameSession;
import BoardGamesCore.Scheduling.Scheduler;

import OnlineProtocol.Messages.AnalysisVariantRecord;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.List;
import java.util.Objects;

/**
 * Generation-tagged cache of user display names by user id.
 *
 * <p>Ids that are neither cached nor already requested are handed out for lookup together with the
 * current generation. Lookup replies are only applied when they carry the current generation;
 * {@link #invalidate()} starts a new generation so replies to earlier requests are ignored.
 */
final class UserNameCache {

    /** Default bound on the number of cached names. */
    private static final int DEFAULT_MAX_ENTRIES = 50_000;

    private final int maxEntries;
    private final UserNameSource nameSource;
    private final Scheduler session;

    /** Cached display names by user id. */
    private final Int2ObjectOpenHashMap<String> names = new Int2ObjectOpenHashMap<>();

    /** Ids covered by an in-flight lookup request. */
    private final IntOpenHashSet requestedIds = new IntOpenHashSet();

    /** Current request generation; bumped by {@link #invalidate()}. */
    private long generation;

    UserNameCache(final Scheduler session) {
        this(new DesktopTask(), session);
    }

    UserNameCache(final int maxEntries, final Scheduler session) {
        this(maxEntries, new DesktopTask(), session);
    }

    /** Binds the local display-name fallback to a game session. */
    UserNameCache(final GameSession session) {
        this(new SessionUserSource(session), session.getClient().getScheduler());
    }

    UserNameCache(final UserNameSource nameSource, final Scheduler session) {
        this(DEFAULT_MAX_ENTRIES, nameSource, session);
    }

    private UserNameCache(final int maxEntries, final UserNameSource nameSource, final Scheduler session) {
        // Zero is allowed; then no new ids are ever cached.
        if (maxEntries < 0) {
            throw new IllegalArgumentException("cacheMaxEntries must not be negative"); //$NON-NLS-1$
        }
        this.maxEntries = maxEntries;
        this.nameSource = Objects.requireNonNull(nameSource);
        this.session = Objects.requireNonNull(session);
    }

    /**
     * @return the cached name for {@code userId}, the local user's name, or the {@code "User #id"}
     *         placeholder when the name is not known yet. The placeholder is never cached. Id 0
     *         renders empty.
     */
    String nameFor(final int userId) {
        // Id 0 is never cached, requested or rendered.
        if (userId == 0) {
            return ""; //$NON-NLS-1$
        }
        final var name = names.get(userId);
        if (name != null) {
            return name;
        }
        // Fall back to the local user's own name when it is not cached.
        if (userId == nameSource.getLocalUserId()) {
            final var localName = nameSource.getLocalUserName();
            if (localName != null) {
                return localName;
            }
        }
        return defaultName(userId);
    }

    /** Placeholder shown while a name is not known. */
    static String defaultName(final int userId) {
        return "User #" + userId; //$NON-NLS-1$
    }

    /** Stores a sanitised name; names of new ids are dropped once the cache is full. */
    void putName(final int userId, final String name) {
        if (userId == 0) {
            return;
        }
        final var value = truncateName(name);
        // Known ids are always updated, even when the cache is full. New ids are dropped at the
        // limit, e.g. with maxEntries 2 holding ids 1 and 2, id 3 is dropped but id 1 is still
        // updated.
        if (names.containsKey(userId)) {
            names.put(userId, value);
        } else if (names.size() < maxEntries) {
            names.put(userId, value);
        }
    }

    /**
     * Returns the ids that are neither cached nor already requested, tagged with the current
     * generation, and marks them as requested.
     */
    StartupContext requestMissing(final int... ids) {
        final var missing = new IntOpenHashSet();
        for (final var id : ids) {
            // Ids that are 0, cached or already in flight are skipped; the set collapses
            // duplicates.
            if (id != 0 && !names.containsKey(id) && !requestedIds.contains(id)) {
                missing.add(id);
            }
        }
        if (missing.isEmpty()) {
            // An empty result still carries the current generation.
            return new StartupContext(generation, new int[0]);
        }
        requestedIds.addAll(missing);
        final var unknown = missing.toIntArray();
        return new StartupContext(generation, unknown);
    }

    /** Stores every non-null name of {@code resolved} and marks those ids as no longer requested. */
    void putAll(final Int2ObjectOpenHashMap<String> resolved) {
        if (resolved == null || resolved.isEmpty()) {
            return;
        }
        for (var iterator = resolved.int2ObjectEntrySet().fastIterator(); iterator.hasNext(); ) {
            final var entry = iterator.next();
            // Null names are skipped, and their ids stay marked as requested.
            if (entry.getValue() == null) {
                continue;
            }
            final var key = entry.getIntKey();
            putName(key, entry.getValue());
            requestedIds.remove(key);
        }
    }

    /**
     * Applies a lookup reply if it belongs to the current generation; a reply from an earlier
     * generation is ignored entirely.
     */
    boolean applyUpdate(final long responseGeneration, final List<AnalysisVariantRecord> users,
                        final int[] requestedIds) {
        // A stale reply stores nothing and clears no requested ids.
        if (responseGeneration != generation) {
            return false;
        }
        if (users != null) {
            for (final var user : users) {
                putName(user.getId(), user.getName());
            }
        }
        // Every id of the request is cleared, even those the reply left out, so they can be
        // requested again.
        forgetRequested(requestedIds);
        return true;
    }

    /** Marks the given ids as no longer requested if the reply belongs to the current generation. */
    boolean acknowledge(final long responseGeneration, final int[] requestedIds) {
        if (responseGeneration != generation) {
            return false;
        }
        forgetRequested(requestedIds);
        return true;
    }

    private void forgetRequested(final int[] ids) {
        for (final var id : ids) {
            requestedIds.remove(id);
        }
    }

    /**
     * Forgets in-flight requests and bumps the generation so replies to earlier requests are
     * ignored. Cached names are kept.
     */
    void invalidate() {
        generation++;
        // Clearing lets the same ids be requested again under the new generation.
        requestedIds.clear();
    }

    /**
     * Sanitise untrusted display names: truncate overlong names and prefix a space when a name starts
     * with {@code "<html"} (case-insensitive) so it renders literally instead of as HTML.
     */
    static String truncateName(final String name) {
        if (name == null) {
            return ""; //$NON-NLS-1$
        }
        // The limit counts UTF-16 chars, e.g. a 70-char name keeps its first 64.
        final var truncated = name.length() > 64 ? name.substring(0, 64) : name;
        // The space is added after truncation, so the result can be 65 chars.
        if (truncated.length() >= 5 && truncated.substring(0, 5).equalsIgnoreCase("<html")) { //$NON-NLS-1$
            return " " + truncated; //$NON-NLS-1$
        }
        return truncated;
    }

}
