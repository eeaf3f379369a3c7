package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * Plain text taken from an HTML fragment, with the links that lie within it.
 */
public record TextResult(String text, List<LinkSpan> links) {
}
