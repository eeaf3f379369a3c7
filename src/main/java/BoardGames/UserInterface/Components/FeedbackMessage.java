package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The texts of the move list's tables: the novelty description (the tooltip of the novelty, also
 * the title of the list's texts), and the titles of the move-number column and the first and
 * second move columns of the score sheet.
 */
public record FeedbackMessage(String title, String numberLabel, String firstMoveLabel,
		String secondMoveLabel) {

	public FeedbackMessage {
		Objects.requireNonNull(title, "title");
		Objects.requireNonNull(numberLabel, "numberLabel");
		Objects.requireNonNull(firstMoveLabel, "firstMoveLabel");
		Objects.requireNonNull(secondMoveLabel, "secondMoveLabel");
	}
}
