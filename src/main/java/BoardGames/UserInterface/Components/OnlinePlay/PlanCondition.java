package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.BooleanSupplier;

/** Whether the Online Events section still accepts a sync plan's writes: it is not closed. */
final class PlanCondition implements BooleanSupplier {
    private final OnlineEventsSection section;

    PlanCondition(OnlineEventsSection section) {
        this.section = section;
    }

    @Override
    public boolean getAsBoolean() {
        return !section.closed;
    }
}
