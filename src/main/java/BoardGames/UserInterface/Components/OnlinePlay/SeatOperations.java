/*
 * Builds the resign and abort confirmation questions and shows a question with an answer callback.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

/**
 * Dialog operations for seated table actions.
 */
interface SeatOperations {

    SeatQuestion resignQuestion();

    SeatQuestion abortQuestion();

    void askQuestion(SeatQuestion question, MessageAnswer callback);
}
