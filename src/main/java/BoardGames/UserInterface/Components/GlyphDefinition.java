package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * An annotation glyph the game type defines: its code, its symbol and its localized description.
 */
public record GlyphDefinition(int id, String symbol, String description) {

	public GlyphDefinition {
		Objects.requireNonNull(symbol, "symbol");
		Objects.requireNonNull(description, "description");
	}
}
