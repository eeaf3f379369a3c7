package BoardGames.UserInterface.Components;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.session.control.GameSession;

import java.util.List;

/**
 * The status bar's values as the application holds them: the side to move of the current position
 * and its material balance, the game's players, line and ply, and the texts of the bar's parts.
 */
final class ApplicationItemSource implements ToolbarItemSource {
	private final BoardGameApplication application;

	ApplicationItemSource(BoardGameApplication application) {
		this.application = java.util.Objects.requireNonNull(application, "application");
	}

	private BoardGameLocalization localization() {
		return application.localization;
	}

	private Position<?, ?, ?> position() {
		GameSession session = application.session;
		return session == null ? null : session.getCurrentPosition();
	}

	private RecordSummary game() {
		GameSession session = application.session;
		return session == null ? null : session.currentGameSummary();
	}

	/** The engine's status while it thinks: shown beside the bar's own text. */
	@Override
	public String getThinkingText() {
		return application.isBusy() ? localization().MAIN_WINDOW_PART_EVALUATIONS.text() : "";
	}

	@Override
	public String getTitle() {
		return localization().MAIN_WINDOW_PART_STATUS_BAR.text();
	}

	/** The colour of the side to move. */
	@Override
	public String getTurnColourName() {
		Position<?, ?, ?> position = position();
		if (position == null) {
			return "";
		}
		return position.sideToMove().isBlack() ? localization().BLACK.text() : localization().WHITE.text();
	}

	/** The turn shows as active while the game goes on. */
	@Override
	public boolean isTurnActive() {
		Position<?, ?, ?> position = position();
		return position != null && !position.isGameOver();
	}

	@Override
	public String getMaterialText() {
		return "";
	}

	/** The material one side has more of than the other, kind by kind, in the current position. */
	@Override
	public List<MarkerEntry> getMaterialCounts() {
		return BoardOverlayBuilder.buildMoveMarkers(application.gameType, position());
	}

	@Override
	public int getCount() {
		return 0;
	}

	/** No summary is shown beside the turn. */
	@Override
	public SummaryInput getMaterialInfo() {
		return new SummaryInput() {
			@Override
			public boolean isEnabled() {
				return false;
			}

			@Override
			public boolean hasStatus() {
				return false;
			}

			@Override
			public String status() {
				return "";
			}

			@Override
			public boolean hasPrimary() {
				return false;
			}

			@Override
			public String primaryLabel() {
				return "";
			}

			@Override
			public boolean hasSecondary() {
				return false;
			}

			@Override
			public String secondaryLabel() {
				return "";
			}
		};
	}

	/** The game's row: its players (the side to move active), its line and the ply of the total. */
	@Override
	public RowInput getItems() {
		RecordSummary game = game();
		GameSession session = application.session;
		String line = session == null ? RecordSummary.MAIN : session.getLineKey();
		int ply = session == null ? 0 : session.getMoveIndex();
		int total = game == null || !game.hasVariant(line) ? 0 : game.lastPly(line);
		boolean blackToMove = position() != null && position().sideToMove().isBlack();
		String white = game == null ? "" : nonNull(game.tag("White"));
		String black = game == null ? "" : nonNull(game.tag("Black"));
		PlayerPair players = white.isEmpty() && black.isEmpty() ? null
				: CardTextBuilder.orderPlayers(false, white, black, !blackToMove, blackToMove);
		return new RowInput() {
			@Override
			public String identifier() {
				return game == null ? "" : nonNull(game.tag("Event"));
			}

			@Override
			public boolean isFirstMove() {
				return ply == 0;
			}

			@Override
			public PlayerPair players() {
				return players;
			}

			@Override
			public String variant() {
				return line;
			}

			@Override
			public String timerText() {
				return "";
			}

			@Override
			public int current() {
				return ply;
			}

			@Override
			public int total() {
				return total;
			}
		};
	}

	@Override
	public HeaderModel getFooter() {
		BoardGameLocalization texts = localization();
		String bar = texts.MAIN_WINDOW_PART_STATUS_BAR.text();
		return new HeaderModel(bar, texts.MAIN_WINDOW_PART_EVALUATIONS.text(), bar,
				texts.MAIN_WINDOW_NOTIFICATIONS.text(), texts.TOOLS_INBOX.text());
	}

	private static String nonNull(String text) {
		return text == null ? "" : text;
	}
}
