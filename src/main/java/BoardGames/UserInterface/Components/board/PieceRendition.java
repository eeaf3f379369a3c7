package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Controls.Sprite;

import java.util.Objects;

/**
 * The sprites of one piece kind: the default sprite (variant 0), the default image masked by the
 * larger one (variant 1) and the larger image itself (variant 2), with the larger side of the
 * default and of the larger image (both 0 when the theme has no larger image).
 */
final class PieceRendition {

	private final Sprite defaultSprite;
	private final Sprite maskedSprite;
	private final Sprite largeSprite;
	private final int defaultSize;
	private final int largeSize;

	PieceRendition(Sprite defaultSprite, Sprite maskedSprite, Sprite largeSprite, int defaultSize, int largeSize) {
		this.defaultSprite = Objects.requireNonNull(defaultSprite, "defaultSprite");
		this.maskedSprite = Objects.requireNonNull(maskedSprite, "maskedSprite");
		this.largeSprite = Objects.requireNonNull(largeSprite, "largeSprite");
		this.defaultSize = defaultSize;
		this.largeSize = largeSize;
	}

	Sprite getDefaultSprite() {
		return defaultSprite;
	}

	/** The sprite of a variant: 0 the default, 1 the masked, 2 the larger one. */
	Sprite getSprite(int variant) {
		return switch (variant) {
			case 0 -> defaultSprite;
			case 1 -> maskedSprite;
			case 2 -> largeSprite;
			default -> throw new IllegalArgumentException("a piece rendition has no variant " + variant);
		};
	}
}
