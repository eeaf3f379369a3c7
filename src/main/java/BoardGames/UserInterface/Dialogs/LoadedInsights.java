package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Components.ProfileStatistics;

import BoardGames.UserInterface.analysis.GameLoader;

import java.util.Objects;

/**
 * The figures My Insights shows now, kept for training: the read they came from, its copy of the
 * open game (which the dialog owns from then on), the figures and the view built from them.
 *
 * @param request the read
 * @param game    the read's copy of the open game, or {@code null} without a record
 * @param figures the figures read
 * @param view    the view shown
 */
record LoadedInsights(InsightsRequest request, GameLoader game, ProfileStatistics figures, InsightsView view) {

    LoadedInsights {
        Objects.requireNonNull(request, "request");
        Objects.requireNonNull(figures, "figures");
        Objects.requireNonNull(view, "view");
    }

    InsightsRequest getRequest() {
        return request;
    }

    GameLoader getGame() {
        return game;
    }

    ProfileStatistics getFigures() {
        return figures;
    }

    InsightsView getView() {
        return view;
    }
}
