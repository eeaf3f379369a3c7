package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.Online.FeedEndListener;

import OnlineClient.Feed.Events.FeedEvent;

import java.util.function.Consumer;

/// A source of feed events that listeners register with.
interface EventSource
{
    /// Registers a listener for the end of the feed.
    void subscribe(FeedEndListener feed);

    /// Removes a listener for the end of the feed.
    void unsubscribe(FeedEndListener feed);

    /// Registers a runnable callback.
    void subscribe(Runnable newEvents);

    /// Removes a runnable callback.
    void unsubscribe(Runnable newEvents);

    /// Registers a consumer of feed events.
    void subscribe(Consumer<FeedEvent> eventListener);

    /// Removes a consumer of feed events.
    void unsubscribe(Consumer<FeedEvent> eventListener);
}
