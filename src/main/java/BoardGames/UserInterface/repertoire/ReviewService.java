package BoardGames.UserInterface.repertoire;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.OpeningBook.Review;

/// Provides the review operations used by the trainer.
interface ReviewService {
	/// Reloads the review data.
	void refresh();
	/// Returns whether review data is currently available.
	boolean isEnabled();
	/// Tests whether a position is due at the supplied time.
	boolean isDue(Position position, long now);
	/// Returns the review of a position for status display, or null.
	Review findReview(Position position);
	/// Records a successfully recalled drill position.
	void markDue(Position position);
	/// Records a missed drill position.
	void markUnknown(Position position);
}
