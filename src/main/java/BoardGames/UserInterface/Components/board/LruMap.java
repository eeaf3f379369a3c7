package BoardGames.UserInterface.Components.board;

import java.util.LinkedHashMap;
import java.util.Map;

/** Removes the least-recently-used entry once an update leaves more than the configured number of entries. */
final class LruMap<K, V> extends LinkedHashMap<K, V>
{
	private static final long serialVersionUID = 1L;
	private final int maxEntries;

	LruMap( int maxEntries )
	{
		// Access order is on, so get() refreshes an entry and the least recently accessed entry is
		// evicted.
		super( 16, 0.75F, true );
		this.maxEntries = maxEntries;
	}

	@Override
	protected boolean removeEldestEntry( Map.Entry<K, V> eldest )
	{
		// At most one entry goes per insertion, which keeps the size at maxEntries once full.
		return size() > maxEntries;
	}
}
