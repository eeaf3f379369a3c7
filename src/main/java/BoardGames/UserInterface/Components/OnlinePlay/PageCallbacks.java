package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The continuation of a downloaded tournament page: current while the section is open and no
 * later download started, and told whether the games were opened, which ends the loading status.
 */
final class PageCallbacks implements BooleanSupplier, Consumer<Boolean> {
    private final OnlineEventsSection section;
    private final long tokenRevision;
    private final long tokenCounter;

    PageCallbacks(OnlineEventsSection section, long tokenRevision, long tokenCounter) {
        this.section = section;
        this.tokenRevision = tokenRevision;
        this.tokenCounter = tokenCounter;
    }

    @Override
    public boolean getAsBoolean() {
        return !section.closed && section.offlineRevision == tokenRevision;
    }

    @Override
    public void accept(Boolean opened) {
        // Games that were not opened count as a rejected result.
        section.onRefreshDone(!Boolean.TRUE.equals(opened), tokenRevision, tokenCounter);
    }
}
