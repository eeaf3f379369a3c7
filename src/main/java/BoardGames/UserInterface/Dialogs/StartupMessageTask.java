package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * The handler of one row of theme choices in the appearance dialog: maps the position of the
 * picked option to the theme it stands for and reports that theme as a {@link ThemeSelection},
 * tagged with the version the rows were built for.
 */
final class StartupMessageTask implements Consumer<Integer> {

    private final long messageClock;
    /** The catalogue index of the theme behind each option, by option position. */
    private final List<Integer> options;
    private final Consumer<ThemeSelection> events;

    StartupMessageTask(final long messageClock, final List<Integer> options,
            final Consumer<ThemeSelection> events) {
        this.messageClock = messageClock;
        this.options = List.copyOf(options);
        this.events = Objects.requireNonNull(events, "events");
    }

    @Override
    public void accept(final Integer position) {
        events.accept(new ThemeSelection(messageClock, options.get(position)));
    }
}
