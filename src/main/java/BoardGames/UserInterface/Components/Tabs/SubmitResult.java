package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * What sending one Game Theory submission gave: its outcome code and the server's reply, which is
 * kept only when the submission was delivered (null otherwise).
 */
record SubmitResult(SubmitOutcome outcome, CommonLibrary.Serialization.SerializedMessage reply) {

	SubmitResult {
		Objects.requireNonNull(outcome, "outcome");
	}
}
