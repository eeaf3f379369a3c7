package BoardGames.UserInterface.Dialogs;

/**
 * Liefert den Folgezustand des Trainers zu einer Nutzeraktion.
 */
public interface TrainerActions {
    /**
     * Fordert den Zustand nach einer Aktion an.
     *
     * @param sequence Sequenznummer des aktuellen Zustands
     * @param action lokale Aktionsnummer
     * @param ordinal Auswahlindex bei Aktion 4
     * @return neuer Trainerzustand
     */
    TrainerState requestState(long sequence, int action, int ordinal);
}
