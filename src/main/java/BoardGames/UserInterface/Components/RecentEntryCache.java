package BoardGames.UserInterface.Components;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bounded map that drops its eldest entry once it holds more than {@value #MAX_ENTRIES} entries.
 */
final class RecentEntryCache extends LinkedHashMap<Long, CachedLines> {
	private static final int MAX_ENTRIES = 16;

	@Override protected boolean removeEldestEntry(Map.Entry<Long, CachedLines> eldest) {
		// Called after each put; insertion order makes the eldest the oldest key, keeping at most
		// 16 entries.
		return size() > MAX_ENTRIES;
	}
}
