package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The hand-over texts an endgame drill shows while the user may not move.
 *
 * @param computerTurn shown while the computer's reply waits
 * @param drillOver shown once the drill is over
 * @param choosePromotion shown while a promotion is to be chosen
 */
public record SideNames(String computerTurn, String drillOver, String choosePromotion) {

    public SideNames {
        Objects.requireNonNull(computerTurn, "computerTurn");
        Objects.requireNonNull(drillOver, "drillOver");
        Objects.requireNonNull(choosePromotion, "choosePromotion");
    }

    /** The hand-over texts in the language of {@code localization}. */
    public static SideNames of(final BoardGamesCore.Settings.BoardGameLocalization localization) {
        return new SideNames(localization.REPERTOIRE_TRAINER_COMPUTER_TURN.text(),
                localization.REPERTOIRE_TRAINER_DRILL_OVER.text(),
                localization.REPERTOIRE_TRAINER_CHOOSE_PROMOTION.text());
    }
}
