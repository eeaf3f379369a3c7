package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * A yes/no question asked before a seat action such as resigning or aborting: its title, message
 * and the labels of the confirm and cancel choices.
 */
public record SeatQuestion(String title, String message, String confirmLabel, String cancelLabel) {
}
