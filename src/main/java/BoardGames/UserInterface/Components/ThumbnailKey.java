package BoardGames.UserInterface.Components;

import java.nio.file.Path;

/**
 * Names one stored portrait: the player index it was found through, the portrait file, and the
 * offset and length of the portrait in that file.
 */
record ThumbnailKey(Object playerIndex, Path portraitDirectory, long offset, int length) {
}
