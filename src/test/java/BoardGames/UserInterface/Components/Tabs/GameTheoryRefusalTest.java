package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.StatefulView;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import BoardGames.UserInterface.repertoire.MainWindowFeed;

import CommonLibrary.Logging.Logger;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** After a refused submission, the editor still open on its row sends the next text to that row. */
class GameTheoryRefusalTest {

	@TempDir
	Path home;

	@Test
	void aTextSentAfterARefusedEmptyNoteReachesTheSameRow() throws Exception {
		GameTheoryTabTest.Source source = new GameTheoryTabTest.Source() {
			@Override
			public CommandResult buildCommand(String position, List<String> positions, List<String> moves,
					PageRequest request, long version) {
				super.buildCommand(position, positions, moves, request, version);
				// The server refuses an empty note.
				return request.getText().isEmpty() ? CommandResult.of(RequestOutcome.rejected(SubmitOutcome.REMOTE_FAILURE))
						: CommandResult.of(RequestOutcome.forSource(0L));
			}
		};
		// The main window's feed, which draws the tab again after the refusal, as the window does.
		MainWindowFeed feed = new MainWindowFeed(new CommonLibrary.logging.Logger(home.resolve("feed.log")),
				(sentence, failure) -> {
				});
		GameTheorySidePanel tab = GameTheorySidePanel.create(source, Runnable::run, new Logger(home.resolve("log.txt")), feed);
		feed.capturePanel(tab);
		feed.start(entry -> ((StatefulView) entry).refresh());
		tab.attachContent(() -> ContentHost.builder().key(SemanticKey.of("gameTheoryTest")).build());
		tab.setInterested(true);
		OutlineTree outline = tab.getCurrentView().getOutline();
		// The editor's row, as GameTheoryEditorWindow keeps its key.
		long row = outline.childAt(outline.rootAt(0L), 1L);
		tab.loadPageByGeneration(row).toCompletableFuture().join();

		TabPage refused = tab.loadPageByGenerationWith(row,
				new PageRequest(BookAction.SUBMIT_ANNOTATION, 0, 0, Optional.empty())).toCompletableFuture().join();
		javax.swing.SwingUtilities.invokeAndWait(() -> { });
		TabPage saved = tab.loadPageByGenerationWith(row,
				new PageRequest(BookAction.SUBMIT_ANNOTATION, 0, 0, Optional.of("a note"))).toCompletableFuture().join();

		assertEquals(SubmitOutcome.REMOTE_FAILURE, refused.status());
		// Not refused as stale: the row's page comes back and the text went to the source.
		assertEquals(row, saved.settings().selectedKey());
		assertEquals(List.of("8:[, b]:[b]::7", "8:[, b]:[b]:a note:7"), source.commands);
	}
}
