package BoardGames.UserInterface;

import BoardGamesCore.OpeningBook.AccessMode;

/**
 * What the memory estimate is worked out from: the sizes of the database files in bytes, how the
 * summary file is accessed, and the cache sizes in megabytes with whether the game type uses them.
 */
public record MemoryEstimateInputs(long summaryBytes, AccessMode accessMode, long bookBytes, long keyBytes,
        boolean databaseCacheEnabled, long databaseCacheMb, boolean transpositionEnabled, long transpositionMb) {
}
