package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Components.ProfileStatistics;

import BoardGames.UserInterface.analysis.GameLoader;

import java.util.Objects;

/**
 * What one My Insights read produced on the worker: the figures, and the read's own copy of the
 * open game they were read with.
 *
 * @param game    the read's copy of the open game, or {@code null} without a record
 * @param figures the figures read
 */
record InsightsSnapshot(GameLoader game, ProfileStatistics figures) {

    InsightsSnapshot {
        Objects.requireNonNull(figures, "figures");
    }

    GameLoader getGame() {
        return game;
    }

    ProfileStatistics getFigures() {
        return figures;
    }
}
