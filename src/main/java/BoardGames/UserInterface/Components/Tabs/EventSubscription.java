package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.Online.FeedEndListener;

import OnlineClient.Feed.Events.FeedEvent;

import java.util.Objects;
import java.util.function.Consumer;

/// Subscribes a panel to an event source and writes the source's events to
/// it until unsubscribed.
final class EventSubscription implements FeedEndListener
{
    /// The source subscribed to.
    private final EventSource source;

    /// The panel the events are written to.
    private final PanelControl sink;

    /// The runnable registered with the source.
    private final Runnable completionListener;

    /// The consumer registered with the source.
    private final Consumer<FeedEvent> eventListener;

    /// Whether the subscription has been released.
    private boolean closed;

    private EventSubscription(EventSource source, PanelControl sink)
    {
        this.source = Objects.requireNonNull(source, "source");
        this.sink = Objects.requireNonNull(sink, "sink");
        // Both listeners exist before subscribe() runs, since it registers them from the
        // constructor.
        this.completionListener = new FlushTask(this);
        this.eventListener = new EventForwarder(this);
        subscribe();
    }

    /// Subscribes `sink` to the events of `source`.
    ///
    /// @param source the source subscribed to
    /// @param sink   the panel the events are written to
    /// @return the subscription
    static EventSubscription create(EventSource source, PanelControl sink)
    {
        return new EventSubscription(source, sink);
    }

    /// Registers all three listeners, removing the ones already registered
    /// when a later registration fails.
    private void subscribe()
    {
        // Registration order is completion, events, then feed end. On a failure the registered
        // ones are removed in reverse and the failure rethrown, so construction fails without
        // leaving listeners behind.
        this.source.subscribe(this.completionListener);
        try {
            this.source.subscribe(this.eventListener);
            try {
                this.source.subscribe(this);
            } catch (RuntimeException | Error link) {
                // Marks the object closed, so any callback that already reached it is ignored.
                closed=true;
                this.source.unsubscribe(this.eventListener);
                throw link;
            }
        } catch (RuntimeException | Error link) {
            closed=true;
            this.source.unsubscribe(this.completionListener);
            throw link;
        }
    }

    /// Removes all listeners from the source; later calls do nothing.
    void unsubscribe()
    {
        if (this.closed) {
            return;
        }
        // Set before the listeners are removed, so callbacks arriving during removal are ignored
        // and a second call returns at once.
        this.closed=true;
        this.source.unsubscribe(this);
        this.source.unsubscribe(this.completionListener);
        this.source.unsubscribe(this.eventListener);
    }

    /// Marks the end of the feed on the panel.
    @Override
    public void onFinish()
    {
        if (this.closed) {
            return;
        }
        this.sink.markEnd();
    }

    /// Scrolls the panel to its end.
    final void flush()
    {
        if (this.closed) {
            return;
        }
        this.sink.scrollToEnd();
    }

    /// Writes one event to the panel, flagging it when it belongs to the
    /// panel's highlighted player.
    ///
    /// @param event the event reported
    final void onEvent(FeedEvent event)
    {
        if (this.closed) {
            return;
        }
        // Checked only after `closed`, so a null event on a closed subscription is ignored instead
        // of failing.
        Objects.requireNonNull(event, "event");
        int zid=this.sink.highlightedPlayerId();
        int id=event.playerId();
        // With a highlighted id of 0 no event is flagged, not even one whose player id is 0.
        boolean relevant=zid!=0&&id==zid;
        String text=event.text(); int iM=event.move();
        int iMx=event.moveX(); int iMy=event.moveY();
        this.sink.appendEvent(text, relevant, iM, iMx, iMy);
    }
}
