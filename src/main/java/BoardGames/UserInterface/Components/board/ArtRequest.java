package BoardGames.UserInterface.Components.board;

import java.util.concurrent.Callable;

/**
 * call loads artwork off the UI thread. apply receives the result, or null on failure, and
 * returning null keeps the current artwork.
 */
public interface ArtRequest
extends Callable<ThemeArtwork> {
    public ThemeArtwork apply(ThemeArtwork artwork);
}
