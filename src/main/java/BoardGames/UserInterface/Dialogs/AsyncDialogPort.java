/*
 * Declares dialog operations whose results arrive later as completion stages, with three integer
 * kind codes and start and stop calls.
 */
package BoardGames.UserInterface.Dialogs;

import java.util.concurrent.CompletionStage;

/// Dialog operations that complete asynchronously.
public interface AsyncDialogPort {


    int KIND_INFO    = 1;
    int KIND_WARNING = 2;
    int KIND_ERROR   = 3;


    CompletionStage<InsightsView> requestAnswer(int type, String view);


    CompletionStage<Void> sendProgress(long percent, int sum, int total);


    CompletionStage<Void> delay(long millis);


    void start();


    void stop();

}
