package BoardGames.UserInterface.Components.board;

/**
 * Receives change, artwork and failure notices from a BoardModel.
 */
public interface BoardViewListener {
    public void onChanged();

    public void onArtRequested(ArtRequest request);

    public void onFailure(Throwable failure);

    /** The model's revision moved: the same notice as {@link #onChanged()}. */
    public default void onRevisionChanged() {
        onChanged();
    }

    /** The model offers a newly chosen board theme: the same notice as {@link #onArtRequested}. */
    public default void onFileOffered(ArtRequest request) {
        onArtRequested(request);
    }
}
