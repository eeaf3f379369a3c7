/*
 * Tests a seated online table presenter built over dynamic-proxy fakes. The fakes answer from the
 * mutable tableId field, a status of 2 and seated and online flags set to true; every other call
 * gets an empty value from empty(). presenter() wires these fakes to a StateSource that builds a
 * session from the current tableId and to SeatOperations that record each question's answer in
 * asked. Each test takes a snapshot with getState, presses with moveToSeat using that snapshot's
 * gameId, then checks the returned result, the questions asked or the snapshots published.
 * Changing tableId between the snapshot and the press makes the table change under the shown game.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The seated table's buttons: a press carries the game the section was shown, and is refused once the game changed. */
class SeatedTablePresenterTest {

    /** The current table and its status code (2: a game is played); everything else is empty. */
    private long tableId = 4;

    /**
     * Each answer handed to askQuestion, in order; its size tells a test how many questions the
     * presenter put.
     */
    private final List<MessageAnswer> asked = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T model(Class<T> type) {
        // Answers by method name only, so one handler serves every interface proxied here. tableId
        // is read when each call is made, not when the proxy is built, so a test that changes the
        // field changes what existing fakes report.
        InvocationHandler answers = (proxy, method, args) -> switch (method.getName()) {
            case "getTableId" -> tableId;
            case "getTableStatusCode" -> 2;
            case "isSeated", "isOnline" -> true;
            // A call to backToLobby moves the fake to table 0 and reports success; getTableId
            // answers 0 from then on.
            case "backToLobby" -> {
                tableId = 0;
                yield true;
            }
            // Default methods run their own bodies, so logic an interface builds on the faked
            // getters still works. Every other method, equals, hashCode and toString included,
            // gets the empty value of its return type, so equals answers false and hashCode
            // answers 0.
            default -> method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args)
                    : empty(method.getReturnType());
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, answers);
    }

    /** An empty value of the type: zero, false, "", no elements, the first constant, a record of empty parts, an empty model. */
    private Object empty(Class<?> type) throws ReflectiveOperationException {
        // Primitives map to their zero and char to a space; boxed types such as Long are not
        // matched and fall through to null.
        if (type == boolean.class) return false;
        if (type == long.class) return 0L;
        if (type == int.class) return 0;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == double.class) return 0.0;
        if (type == float.class) return 0f;
        if (type == char.class) return ' ';
        if (type == String.class) return "";
        // Only the exact List and Collection types match here; a Set or Map return type is an
        // interface and becomes a proxy further down.
        if (type == List.class || type == java.util.Collection.class) return List.of();
        // The first declared constant; an enum with no constants would throw here.
        if (type.isEnum()) return type.getEnumConstants()[0];
        // Builds a record through its canonical constructor, found by the component types in
        // declaration order, with each component filled recursively. setAccessible lets records
        // that are not public be built too.
        if (type.isRecord()) {
            java.lang.reflect.RecordComponent[] parts = type.getRecordComponents();
            Class<?>[] types = new Class<?>[parts.length];
            Object[] values = new Object[parts.length];
            for (int i = 0; i < parts.length; i++) {
                types[i] = parts[i].getType();
                values[i] = empty(types[i]);
            }
            java.lang.reflect.Constructor<?> canonical = type.getDeclaredConstructor(types);
            canonical.setAccessible(true);
            return canonical.newInstance(values);
        }
        // An interface result becomes another fake of this kind, so chained calls on it get empty
        // answers instead of failing on null.
        if (type.isInterface()) return model(type);
        // Any other class, arrays included, gets null.
        return null;
    }

    private SeatedTablePresenter presenter() {
        // Builds a fresh session on each call from the current tableId, so the state follows
        // changes a test makes; revisions are accepted and dropped.
        StateSource source = new StateSource() {
            @Override public OnlineSession currentState() {
                return new OnlineSession(tableId, null, 9L, null, (byte) 0, null, 7, false, false, false);
            }
            @Override public void setRevision(long revision) { }
            @Override public void commitRevision(long revision) { }
        };
        SeatOperations dialogs = new SeatOperations() {
            @Override public SeatQuestion resignQuestion() { return new SeatQuestion("Resign", "Resign?", "Yes", "No"); }
            @Override public SeatQuestion abortQuestion() { return new SeatQuestion("Abort", "Abort?", "Yes", "No"); }
            // Records the answer instead of showing anything, so a test can count the questions.
            @Override public void askQuestion(SeatQuestion question, MessageAnswer answer) { asked.add(answer); }
        };
        // Any failure the presenter reports is rethrown as an AssertionError, so it fails the test
        // instead of passing unnoticed.
        return SeatedTablePresenter.create(model(SeatedGameView.class), new SeatStatusModel(),
                model(SeatedChatView.class), new SeatActionController(source, dialogs), (what, failure) -> {
                    throw new AssertionError(what, failure);
                });
    }

    @Test
    void theResignButtonOfTheGameShownAsksToResign() {
        SeatedTablePresenter table = presenter();
        GameSnapshot shown = table.getState();

        // join waits for the press to finish. A press with the shown gameId and action 0 must be
        // accepted and must put exactly one question.
        assertTrue(table.moveToSeat(shown.gameId(), 0).toCompletableFuture().join());
        assertEquals(1, asked.size());
    }

    @Test
    void aChangeOfTheSameGameIsANewerSnapshotOfTheSameGame() {
        SeatedTablePresenter table = presenter();
        GameSnapshot before = table.getState();
        // The table is unchanged, so the new snapshot must keep the gameId and only its revision
        // may grow.
        table.onModelChanged();
        GameSnapshot after = table.getState();

        assertTrue(after.revision() > before.revision());
        assertEquals(before.gameId(), after.gameId());
    }

    @Test
    void backToLobbyLeavesTheTableForTheLobby() {
        SeatedTablePresenter table = presenter();
        GameSnapshot shown = table.getState();
        List<GameSnapshot> published = new ArrayList<>();
        // Collects every snapshot the presenter publishes from here on.
        table.addListener(published::add);

        assertFalse(shown.isWaitingForOpponent());
        // Action 12 for the shown game must be accepted, and the last snapshot published after it
        // must be waiting for an opponent, unlike the shown one.
        assertTrue(table.moveToSeat(shown.gameId(), 12).toCompletableFuture().join());
        assertTrue(published.getLast().isWaitingForOpponent());
    }

    @Test
    void aPressForTheGameShownBeforeTheTableChangedIsRefused() {
        SeatedTablePresenter table = presenter();
        GameSnapshot shown = table.getState();
        // Changing the field after the snapshot makes the fakes report table 5, so the press
        // carries the gameId of a table no longer current. It must be refused without asking
        // anything.
        tableId = 5;

        assertFalse(table.moveToSeat(shown.gameId(), 0).toCompletableFuture().join());
        assertTrue(asked.isEmpty());
    }
}
