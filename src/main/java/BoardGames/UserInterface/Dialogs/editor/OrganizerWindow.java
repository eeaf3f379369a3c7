package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.CommandId;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalLayout;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowKey;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.Dialogs.TournamentTableWindow;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import javax.swing.JOptionPane;

/**
 * The window the game organizer is shown in, over the application's open games: the organizer's
 * controls, with OK (save the organized games into the session) and Cancel below them. Whoever
 * opened it hears, once it closes, whether the games changed.
 */
final class OrganizerWindow {
  private final BoardGameApplication application;
  private final OpenGamesService service;
  private final GameOrganizer organizer;
  private final BooleanCallback done;
  /** The games the organizer was opened over; once the session holds others (a file opened later), it closes. */
  private final GameRecord collection;
  private final BoardGamesCore.Session.SessionChangeListener otherGames = this::onRecordChanged;
  private DesktopWindow window;
  private boolean saved;
  private boolean reported;

  private OrganizerWindow(BoardGameApplication application, boolean editing, BooleanCallback done) {
    this.application = application;
    this.done = done;
    BoardGameLocalization localization = application.localization;
    String title =
        editing ? localization.TOOLS_EDIT_GAME.text() : localization.TOOLS_GAME_ORGANIZER.text();
    collection = application.session.collection();
    service =
        new OpenGamesService(
            localization, collection, application.gameType, collection.current(), collection.titleOr(title),
            this::save);
    TreeSet<String> players = new TreeSet<>();
    collection.games().forEach(game -> {
      players.add(game.tag("White"));
      players.add(game.tag("Black"));
    });
    players.remove("");
    java.nio.file.Path path = collection.path();
    Object folder = path == null ? null : path.toAbsolutePath().getParent();
    GameOpening opening =
        new GameOpening(
            localization,
            service.page(),
            List.copyOf(players),
            false,
            title,
            folder == null ? "" : folder.toString());
    organizer = new GameOrganizer(opening, service);
    service.connect(this::onCommand, this::askText, request -> request.showOn(frame()),
        failure -> DialogMessages.reportError(application, title, failure));
  }

  /** Opens the organizer over the application's open games; {@code done} hears whether they changed. */
  static void open(BoardGameApplication application, boolean editing, BooleanCallback done) {
    new OrganizerWindow(
            Objects.requireNonNull(application, "application"),
            editing,
            Objects.requireNonNull(done, "done"))
        .show(editing);
  }

  /** The organizer shown (for tests and automation). */
  GameOrganizer organizer() {
    return organizer;
  }

  private void show(boolean editing) {
    BoardGameLocalization localization = organizer.localization;
    Command ok = new Command(new CommandId("gameOrganizer.ok"), this::onOk);
    Command cancel = new Command(new CommandId("gameOrganizer.cancel"), this::close);
    organizer.setOkCommand(ok);
    List<Object> footer = new ArrayList<>();
    footer.add(Button.builder(SemanticKey.of("gameOrganizer.ok"), localization.DIALOG_OK.text())
        .command(ok).build());
    footer.add(Button.builder(SemanticKey.of("gameOrganizer.cancel"), localization.DIALOG_CANCEL.text())
        .command(cancel).build());
    ButtonBar buttons =
        ButtonBar.builder(footer.stream().map(Button.class::cast).toList()).build();
    VerticalLayout content =
        VerticalLayout.builder(List.of(organizer.getRootRow(), buttons)).build();
    window =
        new DesktopWindow(
            new WindowKey("gameOrganizer"),
            editing ? localization.TOOLS_EDIT_GAME.text() : localization.TOOLS_GAME_ORGANIZER.text(),
            content,
            application.mainWindow(),
            false);
    window.setKeyBindings(organizer.contextMenu());
    window.closed().thenRun(() -> java.awt.EventQueue.invokeLater(this::report));
    application.session.listeners().add(otherGames);
    window.show(1000, 640);
    organizer.attachWindow(window.getContent());
  }

  private java.awt.Component frame() {
    return window == null ? null : window.window();
  }

  /** Saves the organized games and closes. */
  private void onOk() {
    service.saveGame(null);
    close();
  }

  /** The organizer's commands outside the table: opening the selected game saves and closes. */
  private void onCommand(OrganizerCommand command) {
    if (command.kind() == 3) {
      onOk();
    } else if (command.kind() == 7) {
      organizer.replaceGame(service.page());
    } else if (command.kind() == 6) {
      // The tournament table: the cross-tables of the organized games, over the organizer.
      TournamentTableWindow.open(application, service.organized(), application.session.collection().titleOr(""),
              application.backgroundTasks, () -> !reported)
          .whenComplete((table, failure) -> java.awt.EventQueue.invokeLater(() -> {
            if (failure != null) {
              DialogMessages.reportError(application, application.localization.TOURNAMENT_TABLE_TITLE.text(), failure);
            } else {
              table.show(window, shown -> { });
            }
          }));
    }
  }

  private String askText(String initial) {
    BoardGameLocalization localization = organizer.localization;
    Object typed =
        JOptionPane.showInputDialog(frame(), localization.FIND.text(), localization.FIND.text(),
            JOptionPane.PLAIN_MESSAGE, null, null, initial);
    return typed == null ? null : typed.toString();
  }

  /** Puts the organized games into the session, as its open games. */
  private void save(GameRecord games) {
    application.session.save(games);
    application.session.flush();
    saved = true;
  }

  /** The organizer acts on the games open now: the session holding other games closes it. */
  private void onRecordChanged(GameRecord record) {
    if (record != collection) {
      java.awt.EventQueue.invokeLater(() -> {
        if (!reported) {
          close();
        }
      });
    }
  }

  private void close() {
    organizer.close();
    if (window != null) {
      window.close(ApplicationFramework.UserInterface.Toolkit.Desktop.WindowOutcome.cancelled());
    }
    report();
  }

  private void report() {
    if (!reported) {
      reported = true;
      application.session.listeners().remove(otherGames);
      organizer.dispose();
      done.onChanged(saved);
    }
  }
}
