package BoardGames.UserInterface.Components;

import java.util.List;
import java.util.Objects;

/**
 * A snapshot that opens (or reopens) a move list: its texts, the annotation glyphs of the game
 * type, the columns, the layout and enablement words, the numbering mode, the content, the
 * evaluation timeline and the players' header.
 */
public record FriendCandidate(FeedbackMessage labels, List<GlyphDefinition> glyphDefinitions,
		List<ColumnSpec> columns, int layout, int enablement, boolean alternateNumbering,
		MoveListState state, TimelineData evaluationProfile, AttachmentSummary identity) {

	public FriendCandidate {
		Objects.requireNonNull(labels, "labels");
		glyphDefinitions = List.copyOf(glyphDefinitions);
		columns = List.copyOf(columns);
		Objects.requireNonNull(state, "state");
		Objects.requireNonNull(evaluationProfile, "evaluationProfile");
		Objects.requireNonNull(identity, "identity");
	}

	// The same values under the names the move list source reads them by.

	public List<GlyphDefinition> glyphs() {
		return glyphDefinitions;
	}

	public boolean highlighted() {
		return alternateNumbering;
	}

	public MoveListState rows() {
		return state;
	}

	public TimelineData timeline() {
		return evaluationProfile;
	}

	public AttachmentSummary playerInfo() {
		return identity;
	}
}
