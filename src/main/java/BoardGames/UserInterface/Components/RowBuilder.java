package BoardGames.UserInterface.Components;

import BoardGamesCore.GameRecord.Move.Glyph;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.OpeningBook.OpeningBookIndex;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Builds the content of the move list from a game: the rows of the selected line (row zero is the
 * start position), the inline text of the whole game with its lines in parentheses, the line ids
 * (the main line first), the ply of the main line's opening novelty, the current move and its
 * annotation.
 */
final class RowBuilder {
	private static final AccessibilityOptions PLAIN = new AccessibilityOptions(false, false, true);

	/** Longest annotation shown unshortened. */
	private static final int MAX_ANNOTATION = 65536;

	private final RecordSummary source;
	private final String variantId;
	private final int activePly;
	private final MoveNotation notation;
	private final Side activeSide;
	private final OpeningBookIndex openingBook;
	private final boolean noveltyEnabled;
	private final Set<Integer> identities;
	private boolean annotationTruncationWarned;
	private boolean noveltyMarkerShown;
	private boolean analysisFlag;
	private final List<String> warnings = new ArrayList<>();

	RowBuilder(RecordSummary source, String variantId, int activePly, MoveNotation notation, Side activeSide,
			OpeningBookIndex openingBook, boolean noveltyEnabled, Set<Integer> identities,
			boolean annotationTruncationWarned, boolean noveltyMarkerShown, boolean analysisFlag) {
		this.source = source;
		this.variantId = variantId;
		this.activePly = activePly;
		this.notation = notation;
		this.activeSide = activeSide;
		this.openingBook = openingBook;
		this.noveltyEnabled = noveltyEnabled;
		this.identities = Set.copyOf(identities);
		this.annotationTruncationWarned = annotationTruncationWarned;
		this.noveltyMarkerShown = noveltyMarkerShown;
		this.analysisFlag = analysisFlag;
	}

	/** The notation the list shows moves in: the chosen one. */
	static MoveNotation displayFormat(MoveNotation chosen) {
		return chosen;
	}

	/** The warning flags this build raised, and the warnings it has to log. */
	FlagUpdate flags() {
		return new FlagUpdate(annotationTruncationWarned, noveltyMarkerShown, analysisFlag, warnings);
	}

	/** The content of the list, stamped with {@code revision}. */
	MoveListState build(long revision) {
		MoveCursor current = new MoveCursor(variantId, activePly);
		if (source == null || !source.hasVariant(variantId)) {
			return new MoveListState(revision, List.of(), List.of(), List.of(variantId), -1, current, "");
		}
		// The main line is the first id (the list's title): a row owned by any other line is a
		// variant's row, which the row menu offers to promote or delete.
		List<String> ids = new ArrayList<>();
		ids.add(RecordSummary.MAIN);
		for (String name : source.pathNames()) {
			if (!ids.contains(name)) {
				ids.add(name);
			}
		}
		analysisFlag |= source.hasAnalysis();
		int last = source.lastPly(variantId);
		int novelty = noveltyPly(source.lastPly(RecordSummary.MAIN));
		List<FriendCandidateComparator> rows = new ArrayList<>(last + 1);
		String start = nonNull(startAnnotation());
		rows.add(new FriendCandidateComparator(0, 0, MoveFlags.FLAG_4 | (start.isEmpty() ? 0 : MoveFlags.FLAG_2),
				"", "", "", "", "", "", List.of(), List.of()));
		Position<?, ?, ?> position = source.initialPosition().copy();
		for (int ply = 1; ply <= last; ply++) {
			Move move = source.getMove(variantId, ply);
			if (move == null) {
				break;
			}
			String owner = ownerOf(variantId, ply);
			String text = notation.format(move, position, PLAIN);
			int flags = MoveFlags.FLAG_4;
			if (ply == novelty && owner.equals(RecordSummary.MAIN)) {
				flags |= MoveFlags.FLAG_1;
			}
			if (move.getAnnotation() != null && !move.getAnnotation().isEmpty()) {
				flags |= MoveFlags.FLAG_2;
			}
			List<String> branches = branchesAt(owner, ply);
			List<AlternativeRow> variants = new ArrayList<>();
			if (!branches.isEmpty()) {
				variants.add(new AlternativeRow(owner, owner + " " + text));
				for (String branch : branches) {
					Move first = source.getMove(branch, ply);
					String label = first == null ? branch : branch + " " + notation.format(first, position, PLAIN);
					variants.add(new AlternativeRow(branch, label));
				}
			}
			String chip = branches.isEmpty() ? "" : branches.getFirst();
			rows.add(new FriendCandidateComparator(ply, Math.max(0, ids.indexOf(owner)), flags, chip,
					plyText(ply), text, "", "", "", glyphCodes(move), variants));
			position.play(move.copy());
		}
		List<InboxRow> inline = new ArrayList<>();
		if (!start.isEmpty()) {
			inline.add(new InboxRow(2, start, RecordSummary.MAIN, 0, 0, List.of()));
		}
		appendLine(inline, RecordSummary.MAIN, source.initialPosition().copy(), 1);
		String annotation = activePly <= 0 ? start : annotationAt(variantId, activePly);
		return new MoveListState(revision, rows, inline, ids, novelty > 0 ? novelty : -1, current,
				shorten(annotation));
	}

	/** Appends a line's moves from {@code fromPly}, each line branching off it in parentheses after its move. */
	private void appendLine(List<InboxRow> inline, String line, Position<?, ?, ?> position, int fromPly) {
		int last = source.lastPly(line);
		for (int ply = fromPly; ply <= last; ply++) {
			Move move = source.getMove(line, ply);
			if (move == null) {
				return;
			}
			String text = notation.format(move, position, PLAIN);
			String number = ply % 2 == 1 ? (ply + 1) / 2 + "."
					: ply == fromPly || !branchesAt(line, ply - 1).isEmpty() ? (ply + 1) / 2 + "..." : "";
			int flags = line.equals(variantId) && ply == activePly ? 1 : 0;
			inline.add(new InboxRow(1, number + text, line, ply, flags, glyphCodes(move)));
			String annotation = move.getAnnotation();
			if (annotation != null && !annotation.isEmpty()) {
				inline.add(new InboxRow(2, shorten(annotation), line, ply, 0, List.of()));
			}
			for (String branch : branchesAt(line, ply)) {
				inline.add(new InboxRow(4, "(", branch, 0, 0, List.of()));
				inline.add(new InboxRow(3, branch, branch, 0, 0, List.of()));
				appendLine(inline, branch, position.copy(), ply);
				inline.add(new InboxRow(5, ")", branch, 0, 0, List.of()));
			}
			position.play(move.copy());
		}
	}

	/** The lines whose first own move replaces the move {@code ply} of {@code line}. */
	private List<String> branchesAt(String line, int ply) {
		List<String> branches = new ArrayList<>();
		for (String name : source.pathNames()) {
			if (line.equals(source.parentPath(name)) && branchOf(name) == ply - 1) {
				branches.add(name);
			}
		}
		return branches;
	}

	/** The plies the line shares with its parent before it branches off. */
	private int branchOf(String line) {
		return source.lastMoveNumber(line) - source.pathLength(line);
	}

	/** The line that holds the move {@code ply} of {@code line}: the line itself or a parent. */
	private String ownerOf(String line, int ply) {
		String owner = line;
		while (ply <= branchOf(owner) && source.parentPath(owner) != null) {
			owner = source.parentPath(owner);
		}
		return owner;
	}

	/** The first ply of the main line whose position the opening book does not hold; 0 when none. */
	private int noveltyPly(int last) {
		if (!noveltyEnabled || openingBook == null) {
			return 0;
		}
		Position<?, ?, ?> position = source.initialPosition().copy();
		for (int ply = 1; ply <= last; ply++) {
			Move move = source.getMove(RecordSummary.MAIN, ply);
			if (move == null) {
				return 0;
			}
			position.play(move.copy());
			if (openingBook.lookup(position) == null) {
				// The start of a game out of book marks no novelty.
				if (ply == 1) {
					return 0;
				}
				noveltyMarkerShown = true;
				return ply;
			}
		}
		return 0;
	}

	private List<Integer> glyphCodes(Move move) {
		List<Glyph> glyphs = move.getGlyphs();
		if (glyphs == null || glyphs.isEmpty()) {
			return List.of();
		}
		List<Integer> codes = new ArrayList<>();
		for (Glyph glyph : glyphs) {
			if (identities.contains(glyph.code())) {
				codes.add(glyph.code());
			}
		}
		return codes;
	}

	/** "10." before the first player's move, "..." before the second player's. */
	private static String plyText(int ply) {
		return ply % 2 == 1 ? (ply + 1) / 2 + "." : "...";
	}

	private String startAnnotation() {
		List<String> comments = source.getInitialComments();
		return comments == null || comments.isEmpty() ? "" : String.join("\n", comments);
	}

	private String annotationAt(String line, int ply) {
		Move move = source.getMove(line, ply);
		return move == null ? "" : nonNull(move.getAnnotation());
	}

	/** Annotations longer than the editor holds are shown shortened, with a warning logged once. */
	private String shorten(String annotation) {
		if (annotation.length() <= MAX_ANNOTATION) {
			return annotation;
		}
		if (!annotationTruncationWarned) {
			annotationTruncationWarned = true;
			warnings.add("Warning: the Moves annotation editor holds 65,536 characters; it shows a longer note "
					+ "shortened and leaves the stored note unchanged.");
		}
		int keep = MAX_ANNOTATION - 1;
		if (Character.isHighSurrogate(annotation.charAt(keep - 1)) && Character.isLowSurrogate(annotation.charAt(keep))) {
			--keep;
		}
		return annotation.substring(0, keep) + "\u2026";
	}

	private static String nonNull(String text) {
		return text == null ? "" : text;
	}
}
