/*
 * Tests the status-bar model and the material markers drawn beside the board. A stub Source stands
 * for the application and supplies fixed values: White to move, the engine thinking, material
 * "+1". ToolbarItemModel takes the bar's own text, activity, memory, progress and badge count
 * through setters, and snapshot merges those with the source's values into one StatusBarViewState.
 * A separate test runs BoardOverlayBuilder on the chess start position and on a position missing
 * one black knight.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The status bar's model: turn, engine status, memory, progress and the inbox badge in one view. */
class ToolbarItemModelTest {

	/** The values the application gives: white to move, the engine thinking. */
	static final class Source implements ToolbarItemSource {
		@Override
		public String getThinkingText() {
			return "Thinking";
		}

		@Override
		public String getTitle() {
			return "Status bar";
		}

		@Override
		public String getTurnColourName() {
			return "White";
		}

		@Override
		public boolean isTurnActive() {
			return true;
		}

		@Override
		public String getMaterialText() {
			return "+1";
		}

		@Override
		public List<MarkerEntry> getMaterialCounts() {
			return List.of();
		}

		@Override
		public int getCount() {
			return 0;
		}

		/**
		 * Every flag is false and every text empty, so the source offers no material summary
		 * section.
		 */
		@Override
		public SummaryInput getMaterialInfo() {
			return new SummaryInput() {
				public boolean isEnabled() {
					return false;
				}

				public boolean hasStatus() {
					return false;
				}

				public String status() {
					return "";
				}

				public boolean hasPrimary() {
					return false;
				}

				public String primaryLabel() {
					return "";
				}

				public boolean hasSecondary() {
					return false;
				}

				public String secondaryLabel() {
					return "";
				}
			};
		}

		@Override
		public RowInput getItems() {
			// None of these row values, such as move 3 of 9 or the player names, is checked by the
			// tests; they only fill the interface.
			return new RowInput() {
				public String identifier() {
					return "";
				}

				public boolean isFirstMove() {
					return false;
				}

				public PlayerPair players() {
					return new PlayerPair("Stockfish", true, "You", false);
				}

				public String variant() {
					return "main";
				}

				public String timerText() {
					return "";
				}

				public int current() {
					return 3;
				}

				public int total() {
					return 9;
				}
			};
		}

		@Override
		public HeaderModel getFooter() {
			return new HeaderModel("Status bar", "Thinking", "Progress", "Chips", "Inbox");
		}
	}

	@Test
	void oneViewCarriesTurnStatusMemoryProgressAndBadge() {
		ToolbarItemModel model = new ToolbarItemModel();
		model.setText("Saving");
		model.setActive(true);
		// Only the used figure, 120, is checked below; the label and the 512 are not read back.
		model.setMemoryUsage("120 MB", 120L, 512L);
		// The 5 and 10 come back as the progress's done and total, while "Analysing" does not
		// appear in the expected status text.
		model.showTooltip(5, 10, "Analysing", true);
		model.setBadgeCount(3);
		StatusBarViewState view = model.snapshot(new Source());
		// The turn section comes wholly from the source: its colour name, its active flag and its
		// material text.
		assertEquals("White", view.turn().turnText());
		assertTrue(view.turn().turnActive());
		assertEquals("+1", view.turn().materialText());
		// The model's own text comes first, then the source's thinking text, joined by a space, a
		// middle dot (U+00B7) and a space; in the last test, where setActive is never called, the
		// text stands alone.
		assertEquals("Saving \u00b7 Thinking", view.progress().statusText());
		assertEquals(120L, view.progress().memoryUsed());
		assertEquals(5L, view.progress().done());
		assertEquals(10L, view.progress().total());
		// The badge count of 3 is carried over and makes the inbox visible; with no count set, as
		// in the last test, it stays hidden.
		assertEquals(3, view.inbox().count());
		assertTrue(view.inbox().visible());
	}

	@Test
	void theMaterialMarkersCountTheKindsOneSideHasMore() {
		GameType<?, ?, ?, ?, ?, ?, ?> chess = GameType.CHESS;
		// Both sides start with equal material, so no marker is built.
		assertTrue(BoardOverlayBuilder.buildMoveMarkers(chess, chess.getInitialPosition()).isEmpty());
		// In the key, black's back rank reads "r1bqkbnr": its queen-side knight is gone, leaving
		// White one knight ahead.
		Position<?, ?, ?> knightDown = Position.fromKey(chess.definition(), "r1bqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w");
		List<MarkerEntry> markers = BoardOverlayBuilder.buildMoveMarkers(chess, knightDown);
		assertEquals(1, markers.size());
		// The text joins the piece letter, a multiplication sign (U+00D7) and the surplus, here
		// one knight.
		assertEquals("N\u00d71", markers.getFirst().getText());
		// The marker stands on the slot of the side with the extra knight.
		assertEquals(BoardDiagramFormat.forGameType(chess).getPieceSlot(Side.WHITE, PieceKind.Knight),
				markers.getFirst().getSlot());
	}

	@Test
	void anIdleBarShowsItsOwnTextAndNoBadge() {
		ToolbarItemModel model = new ToolbarItemModel();
		model.setText("Ready");
		StatusBarViewState view = model.snapshot(new Source());
		assertEquals("Ready", view.progress().statusText());
		assertFalse(view.inbox().visible());
	}
}
