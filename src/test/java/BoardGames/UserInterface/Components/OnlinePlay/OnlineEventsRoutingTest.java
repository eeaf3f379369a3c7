/*
 * Checks that lobby messages reach both the online events section and the tournament index when
 * wired this way: an OnlineEventsSection behind an OnlineEventRouter, wrapped by TournamentSync
 * and attached to a LobbySubscription under OnlineSection.EVENTS. A StreamSlot keeps the receiver
 * that the subscription attaches. The test can then push a SeatListMessage and a PageOfRowsMessage
 * straight into it. The section is attached before subscribe, and the captured receiver is read
 * only after subscribe.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The lobby stream reaches the Online Events section as the Online tab wires it: the events
 * section's router behind the tournament index, attached to the lobby subscription.
 */
class OnlineEventsRoutingTest {

    /**
     * Builds a view from two dynamic proxies. Text lookups return the name of the called method,
     * and default methods run their own bodies. getSettings returns the text proxy, getSeatCount
     * gives 0 and getTableId gives 5. Any other boolean method gives true, and everything else
     * gives null.
     */
    private static OnlinePlayView model() {
        OnlineEventsText texts = (OnlineEventsText) Proxy.newProxyInstance(OnlineEventsRoutingTest.class.getClassLoader(),
                new Class<?>[] {OnlineEventsText.class}, (proxy, method, args) -> method.getName());
        return (OnlinePlayView) Proxy.newProxyInstance(OnlineEventsRoutingTest.class.getClassLoader(),
                new Class<?>[] {OnlinePlayView.class}, (proxy, method, args) -> {
                    // Default interface methods are really invoked, so their logic runs on top of
                    // the stubbed abstract methods.
                    if (method.isDefault()) {
                        return java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    if (method.getName().equals("getSettings")) {
                        return texts;
                    }
                    switch (method.getName()) {
                        case "getSeatCount": return 0;
                        case "getTableId": return 5L;
                        default: return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    }
                });
    }

    @Test
    void theServersTournamentListsReachTheSectionAndTheTournamentIndex() {
        OnlineEventsSection section = OnlineEventsSection.create(model(), request -> { });
        TournamentSync tournaments = TournamentSync.wrap(new OnlineEventRouter(section, summary -> null));
        // A one-element array lets the anonymous StreamSlot hand the attached receiver back to the
        // test.
        MessageReceiver[] stream = new MessageReceiver[1];
        LobbySubscription channel = new LobbySubscription(new StreamSlot() {
            @Override
            public void attach(MessageReceiver receiver) {
                stream[0] = receiver;
            }

            @Override
            public void detach() {
            }
        }, new OnlineMessageMapper());
        channel.attachSection(OnlineSection.EVENTS, tournaments);
        channel.subscribe();

        // The online tournaments, as the server lists them: the clock in seconds.
        stream[0].receive(new protocol.model.messages.SeatListMessage(List.of(
                new protocol.model.SeatRecord(7L, "Autumn open", (byte) 1, (byte) 1, (short) 900, 1, 2))));
        // The 900 passed as a short in the SeatRecord must come back unchanged as clockSeconds.
        OnlineTournamentView online = section.snapshot().onlineTournaments().getFirst();
        assertEquals("Autumn open", online.name());
        assertEquals(900, online.clockSeconds(), "a 15-minute clock survives the wire");
        assertEquals("Autumn open", tournaments.findItem(7L).name(), "the index finds the tournament's details");

        // The events list carries the offline tournaments and replaces the index with its online ones.
        stream[0].receive(new protocol.model.messages.PageOfRowsMessage(
                List.of(new protocol.model.GameRecord(12L, "Club cup", "ROUND_ROBIN", 2, 64, 2, true)), 0L, false,
                List.of(new protocol.model.SeatRecord(8L, "Winter open", (byte) 0, (byte) 0, (short) 60, 1, 0))));
        assertEquals("Club cup", section.snapshot().offlineTournaments().getFirst().name());
        assertEquals("Winter open", tournaments.findItem(8L).name());
        // Tournament 7 came only from the first message, so its absence shows that the second list
        // replaced the index rather than adding to it.
        assertEquals(null, tournaments.findItem(7L));
    }
}
