package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The hand-over texts a training window shows while the user may not do something: the endgame
 * drill's texts while the user may not move, and the blunder study's reasons why a button is not
 * available.
 *
 * @param computerTurn      shown while the computer's reply waits
 * @param drillOver         shown once the drill is over
 * @param choosePromotion   shown while a promotion is to be chosen
 * @param previousHint      why Previous is not available: the first mistake is shown
 * @param toggleHint        why the toggle is not available: the user has not moved yet
 * @param skipHint          why Skip is not available: the study is over
 * @param nextHint          why Next is not available: the user has neither moved nor skipped
 * @param alternateNextHint why Next is not available: the last mistake is shown
 * @param ambiguityHint     why a button is not available while a choice between moves is open
 * @param pendingHint       why a button is not available while the study is busy
 */
public record SideNames(String computerTurn, String drillOver, String choosePromotion, String previousHint,
        String toggleHint, String skipHint, String nextHint, String alternateNextHint, String ambiguityHint,
        String pendingHint) {

    public SideNames {
        Objects.requireNonNull(computerTurn, "computerTurn");
        Objects.requireNonNull(drillOver, "drillOver");
        Objects.requireNonNull(choosePromotion, "choosePromotion");
        Objects.requireNonNull(previousHint, "previousHint");
        Objects.requireNonNull(toggleHint, "toggleHint");
        Objects.requireNonNull(skipHint, "skipHint");
        Objects.requireNonNull(nextHint, "nextHint");
        Objects.requireNonNull(alternateNextHint, "alternateNextHint");
        Objects.requireNonNull(ambiguityHint, "ambiguityHint");
        Objects.requireNonNull(pendingHint, "pendingHint");
    }

    // The names the endgame drill's window reads them under.

    /** Shown while the computer's reply waits. */
    public String whiteName() {
        return computerTurn;
    }

    /** Shown once the drill is over. */
    public String blackName() {
        return drillOver;
    }

    /** Shown while a promotion is to be chosen. */
    public String neutralName() {
        return choosePromotion;
    }

    /** Why a button is not available while a step is on its way. */
    public String layoutName() {
        return pendingHint;
    }

    /** Why a button is not available when the state gives no reason. */
    public String fallbackName() {
        return pendingHint;
    }

    /** The hand-over texts in the language of {@code localization}. */
    public static SideNames of(final BoardGamesCore.Settings.BoardGameLocalization localization) {
        return new SideNames(localization.REPERTOIRE_TRAINER_COMPUTER_TURN.text(),
                localization.REPERTOIRE_TRAINER_DRILL_OVER.text(),
                localization.REPERTOIRE_TRAINER_CHOOSE_PROMOTION.text(),
                localization.BLUNDER_STUDY_PREVIOUS_HINT.text(),
                localization.BLUNDER_STUDY_TOGGLE_HINT.text(),
                localization.BLUNDER_STUDY_SKIP_HINT.text(),
                localization.BLUNDER_STUDY_NEXT_HINT.text(),
                localization.BLUNDER_STUDY_ALTERNATE_NEXT_HINT.text(),
                localization.BLUNDER_STUDY_AMBIGUITY_HINT.text(),
                localization.BLUNDER_STUDY_PENDING_HINT.text());
    }
}
