package BoardGames.UserInterface.Components.OnlinePlay;

import protocol.tournament.SeatRecord;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Wrapping {@link RouteSink} that indexes the seat records carried
 * by tournament list messages before forwarding them.
 *
 * <p>Messages on the tournament list and event list routes are decoded into
 * seat records keyed by id. Each such message replaces the previous index
 * rather than merging into it.
 *
 * <p>The local index is updated and the optional handler is invoked before
 * the message is passed on to the delegate.
 */
public final class TournamentSync implements RouteSink {

    private final RouteSink delivery;
    private final LinkedHashMap<Long, SeatRecord> itemsById = new LinkedHashMap<>();
    private Consumer<List<SeatRecord>> handler;

    private TournamentSync(RouteSink delivery) {
        this.delivery = delivery;
    }

    public static TournamentSync wrap(RouteSink delivery) {
        RouteSink checked = Objects.requireNonNull(delivery, "delivery");
        return new TournamentSync(checked);
    }

    void setHandler(Consumer<List<SeatRecord>> consumer) {
        handler = Objects.requireNonNull(consumer, "handler");
    }

    @Override
    public void accept(OnlineRoute route, Object message) {
        OnlineRoute checked = Objects.requireNonNull(route, "route");
        Object checkedMessage = Objects.requireNonNull(message, "message");
        dispatch(checked, checkedMessage);
        // The index is rebuilt and the handler runs before the delegate sees the message. If
        // decoding or the handler throws, the delegate is never called.
        delivery.accept(checked, checkedMessage);
    }

    private void dispatch(OnlineRoute route, Object message) {
        if (route == OnlineRoute.LIST_ONLINE_TOURNAMENTS) {
            replaceItems(TournamentMessages.seatListOf(message));
        } else if (route == OnlineRoute.LIST_EVENTS) {
            replaceItems(TournamentMessages.pageOfRowsOf(message).rows());
        }
    }

    private void replaceItems(List<SeatRecord> seats) {
        // The copy is taken before the clear, so if it throws (List.copyOf rejects null elements),
        // the previous index stays intact.
        List<SeatRecord> copied = List.copyOf(seats);
        itemsById.clear();
        for (SeatRecord seat : copied) {
            // Duplicate ids keep the last record, at the position of the first one.
            itemsById.put(seat.id(), seat);
        }
        // Read once, so a handler set mid-update is not called with a half-built index.
        Consumer<List<SeatRecord>> consumer = handler;
        if (consumer != null) {
            consumer.accept(copied);
        }
    }

    /**
     * Returns null when the id is not in the latest list.
     */
    SeatRecord findItem(long id) {
        return itemsById.get(id);
    }
}
