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
}
