package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Commands.Command;

import BoardGames.UserInterface.Components.CardModel;
import BoardGames.UserInterface.Components.CardStyle;

import java.util.Objects;

/**
 * One card of the training hub: the command it starts, its glyph, title and description, a
 * progress line, its accent, whether something is waiting (such as lines due), whether it can be
 * chosen now, and why not.
 *
 * @param command     the command the card runs
 * @param icon        the glyph shown in the badge
 * @param title       the card's title
 * @param description what the training does
 * @param progress    the progress line; empty for none
 * @param accent      the accent level of the badge
 * @param pending     whether something is waiting; the card is then highlighted
 * @param available   whether the card can be chosen
 * @param status      why the card cannot be chosen; empty when it can
 */
record TrainingHubCard(Command<?> command, String icon, String title, String description, String progress,
        int accent, boolean pending, boolean available, String status) {

    TrainingHubCard {
        Objects.requireNonNull(command, "command");
        Objects.requireNonNull(icon, "icon");
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(description, "description");
        Objects.requireNonNull(progress, "progress");
        Objects.requireNonNull(status, "status");
    }

    boolean isAvailable() {
        return available;
    }

    /**
     * The card's content in the given layout. The subtitle is why the card cannot be chosen, or
     * its progress line when it can.
     */
    CardModel toCardModel(final CardStyle style) {
        final String subtitle = !available && !status.isEmpty() ? status : progress;
        return new CardModel(icon, title, description, subtitle, accent, pending, available, style);
    }
}
