/*
 * Creates online tabs by passing the application and the feed fixed at construction to
 * InboxResult.create; a null feed or application throws NullPointerException immediately.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.FailureReporter;

import java.util.Objects;

public final class OnlineTabFactory implements OnlineTabProvider {

    public static final String TITLE = "Online tab";

    private final FailureReporter feed;

    public OnlineTabFactory(FailureReporter feed) {
        this.feed = Objects.requireNonNull(feed, "feed");
    }

    @Override
    public OnlineTab createTab(BoardGameApplication application) {
        return InboxResult.create(Objects.requireNonNull(application, "application"),
                feed);
    }

}
