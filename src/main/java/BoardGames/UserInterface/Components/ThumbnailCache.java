package BoardGames.UserInterface.Components;

import java.util.LinkedHashMap;
import java.util.Map;

/** Access-ordered LRU map holding at most 32 decoded thumbnail pairs. */
final class ThumbnailCache extends LinkedHashMap<ThumbnailKey, ThumbnailPair> {
    ThumbnailCache() {
        // Access order makes iteration least-recently-used first.
        super(33, 0.75F, true);
    }

    @Override
    protected boolean removeEldestEntry(
            Map.Entry<ThumbnailKey, ThumbnailPair> eldest) {
        // Evicts the eldest entry after an insert takes the size past 32.
        return size() > 32;
    }
}
