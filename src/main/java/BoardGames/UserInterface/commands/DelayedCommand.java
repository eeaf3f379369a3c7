package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;

/** Starts continuous automatic advancement after a short UI delay. */
public class DelayedCommand extends BaseCommand {
    /**
     * Delay in milliseconds passed to AutoPlayer.
     */
    static final int DELAY_MS = 900;

    private final CommandListener availability;

    private final AutoPlayer delayed;

    DelayedCommand(BoardGameApplication gameWindow) {
        // Uses the default tick source. The other constructor accepts any TickSource.
        this(gameWindow, new ScheduledTickSource());
    }

    /** Creates the command around the given tick source. */
    DelayedCommand(BoardGameApplication gameWindow, TickSource tickSource) {
        super(gameWindow);

        availability = new CommandListener(gameWindow.session, this);

        // inner command to be delayed
        var c = new AutoPlayStepper(gameWindow);

        delayed = new AutoPlayer(c, tickSource, DELAY_MS);
    }

    @Override
    public boolean isEnabled() {
        // Enablement comes only from the availability listener. Collection protection plays no
        // part here.
        return this.availability.isEnabled();
    }

    @Override
    public String getTooltip() {
        return availability.getTooltip(application);
    }

    /**
     * Starts the automatic playback
     *
     * @return always true
     */
    protected boolean perform(boolean firstRun) {
        this.delayed.start();

        // Reports true regardless of whether playback actually began.
        return true;
    }

    void start() {
        delayed.start();
    }

    void stop() {
        delayed.reset();
    }
}
