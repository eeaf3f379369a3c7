/*
 * Three fixed pill tones held as singleton constants; the private constructor blocks others, so
 * tones compare by identity and print their label.
 */
package BoardGames.UserInterface.Components;

/** Rendering tone for {@link StatusPill}. */
public final class Tone {

	public static final Tone GAME_IDENTIFIER = new Tone("GAME_IDENTIFIER");

	public static final Tone VARIANT = new Tone("VARIANT");

	public static final Tone NEUTRAL = new Tone("NEUTRAL");

	private final String label;

	private Tone(final String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
