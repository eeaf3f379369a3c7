package BoardGames.UserInterface.Components.board;

/**
 * Receives change, artwork and failure notices from a BoardModel.
 */
public interface BoardViewListener {
    public void onChanged();

    public void onArtRequested(ArtRequest request);

    public void onFailure(Throwable failure);
}
