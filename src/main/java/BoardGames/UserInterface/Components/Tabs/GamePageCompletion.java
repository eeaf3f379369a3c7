/*
 * Adapts a completion-stage callback so that every outcome passes the generation fixed at
 * construction to the page's completeGeneration.
 */
package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Completes one game-theory page request generation once its publication finishes.
 */
final class GamePageCompletion implements BiConsumer<Long, Throwable> {
	private final GameTheoryTab page;
	private final long generation;

	GamePageCompletion(GameTheoryTab gameTheoryPage, long requestGeneration) {
		page = Objects.requireNonNull(gameTheoryPage, "gameTheoryPage");
		generation = requestGeneration;
	}

	/**
	 * The acknowledged value and the failure are both ignored, so a failed publication still
	 * completes its generation.
	 */
	public void onComplete(Long acknowledged, Throwable failure) {
		page.completeGeneration(generation);
	}

	@Override
	public void accept(Long acknowledged, Throwable failure) {
		onComplete(acknowledged, failure);
	}
}
