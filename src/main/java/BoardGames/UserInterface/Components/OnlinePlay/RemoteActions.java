/*
 * Declares the remote game actions. Each returns a stage that later completes with a Boolean
 * outcome, so callers chain on the stage instead of blocking.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.concurrent.CompletionStage;

/**
 * Remote game actions; each reports its outcome asynchronously as a {@code Boolean}.
 */
public interface RemoteActions {

	CompletionStage<Boolean> moveToSeat(long userId, int seatIndex);

	CompletionStage<Boolean> kickFromSeat(long userId, int seatIndex);

	CompletionStage<Boolean> setReady(long userId, boolean ready);

	CompletionStage<Boolean> sendMessage(long userId, String text);

	CompletionStage<Boolean> removePlayer(long userId);

	CompletionStage<Boolean> transferOwnership(long userId, long newOwnerId);

	/**
	 * Unlike the other actions, this one takes no user id.
	 */
	CompletionStage<Boolean> setSpectating(boolean spectating);
}
