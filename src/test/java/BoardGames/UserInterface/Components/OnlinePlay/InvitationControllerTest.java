/*
 * Drives the invitation controller through a hand-written service that only records what it is
 * asked. Calling start makes subscribe store the invitation handler, and the test then feeds
 * invitations through that handler. Each shown dialog stores its answer callback, and a confirm
 * request stores its two runnables, so the test can press them in any order it likes. Responses
 * the controller sends pile up in sent, and stop must clear the handler again through unsubscribe.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/** Answering an invitation to an online game: only a confirmed Yes sends the answer. */
class InvitationControllerTest {

    /**
     * Set by subscribe and cleared by unsubscribe, so a null here after stop proves the controller
     * unsubscribed.
     */
    private Consumer<Invitation> handler;
    private final List<String> shown = new ArrayList<>();
    /**
     * Holds the callback of the latest dialog, which the test calls with 1, 2 and then 0.
     */
    private MessageAnswer answer;
    /**
     * Stays null until showConfirm is called, which is what the assertNull after the No and
     * closing answers depends on.
     */
    private Runnable confirmed;
    private Runnable declined;
    private final List<String> sent = new ArrayList<>();

    private final InvitationService service = new InvitationService() {
        @Override public void subscribe(Consumer<Invitation> h) { handler = h; }
        @Override public void unsubscribe() { handler = null; }
        // The expected dialog line "Invitation: text of kind1" is built from dialogTitle, then
        // keyFor(1) gives "kind1" and textFor turns that into "text of kind1".
        @Override public String keyFor(int gameType) { return "kind" + gameType; }
        @Override public String textFor(String imageKey) { return "text of " + imageKey; }
        @Override public String dialogTitle() { return "Invitation"; }
        @Override public void showDialog(String imageKey, String headline, MessageAnswer a) {
            shown.add(headline + ": " + imageKey);
            answer = a;
        }
        @Override public void showConfirm(Runnable onConfirmed, Runnable onDeclined) {
            confirmed = onConfirmed;
            declined = onDeclined;
        }
        // Records "gameId inviter", so the invitation built below with game 42 must come out as
        // "42 " followed by the inviter.
        @Override public void sendResponse(long gameId, UUID inviter) { sent.add(gameId + " " + inviter); }
    };

    @Test
    void aConfirmedYesSendsTheAnswerAndNoOrClosingSendsNothing() {
        InvitationController controller = InvitationController.forInvitations(service);
        controller.start();
        UUID inviter = new UUID(1, 2);

        // A null invitation must not open a dialog.
        handler.accept(null);
        assertTrue(shown.isEmpty(), "no dialog for a missing invitation");

        handler.accept(new Invitation(1, 42L, inviter));
        assertEquals(List.of("Invitation: text of kind1"), shown);
        // Answer 1 and answer 2 (No and closing) must not lead to a confirmation request.
        answer.onAnswer(1);
        answer.onAnswer(2);
        assertNull(confirmed, "No and closing ask nothing more");

        answer.onAnswer(0);
        // The decline runs first, so the empty sent list shows that only the confirm runnable
        // sends the response.
        declined.run();
        assertTrue(sent.isEmpty(), "declining the confirmation sends nothing");
        confirmed.run();
        assertEquals(List.of("42 " + inviter), sent);

        controller.stop();
        assertNull(handler);
    }
}
