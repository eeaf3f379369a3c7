package BoardGames.UserInterface.Components;

/**
 * A portrait encoded at two sizes; both arrays are empty when there is no portrait.
 */
record ThumbnailPair(byte[] large, byte[] small) {

    private static final ThumbnailPair EMPTY = new ThumbnailPair(new byte[0], new byte[0]);

    /** The pair of a player without a portrait. */
    static ThumbnailPair empty() {
        return EMPTY;
    }

    @Override
    public byte[] large() {
        return large.clone();
    }

    @Override
    public byte[] small() {
        return small.clone();
    }
}
