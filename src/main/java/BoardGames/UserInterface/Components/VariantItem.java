package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One variant offered at a move: the token that identifies its line and the label shown for it in
 * the variant list.
 */
record VariantItem(String token, String label) {

	VariantItem {
		Objects.requireNonNull(token, "token");
		Objects.requireNonNull(label, "label");
	}

	/** The line's identity, the same as {@link #token()}. */
	String id() {
		return token;
	}
}
