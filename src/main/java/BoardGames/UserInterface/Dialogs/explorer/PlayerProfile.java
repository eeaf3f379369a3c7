package BoardGames.UserInterface.Dialogs.explorer;

import BoardGames.UserInterface.Dialogs.playerexplorer.HistoryRow;

import BoardGamesCore.LegendProfile;

import java.util.List;
import java.util.Objects;

/**
 * A player as the explorer shows them: the rating history, the current rating, the title code, the
 * country code and a subtitle.
 */
public record PlayerProfile(String name, List<HistoryRow> games, int currentRating, String titleCode,
        String countryCode, String subtitle) {

    public PlayerProfile {
        name = Objects.requireNonNullElse(name, "");
        games = List.copyOf(games);
        titleCode = Objects.requireNonNullElse(titleCode, "");
        countryCode = Objects.requireNonNullElse(countryCode, "");
        subtitle = Objects.requireNonNullElse(subtitle, "");
    }

    /** A legend's profile: its name, country and rating, with no rating history, title or subtitle. */
    public static PlayerProfile of(LegendProfile legend) {
        return new PlayerProfile(legend.name, List.of(), legend.rating, "", legend.country, "");
    }
}
