/*
 * Maps the answer to the first-run database question onto FirstRunOperations calls, and the
 * finished flag lets only the first answer or dismissal act. Each acting answer runs beginSetup
 * first: 1 creates, 0 retries and finishes only if retry throws, 2 finishes, and any other value
 * finishes and then throws. An answer of -1 counts as a dismissal with beginSetup then finish,
 * while onDismiss runs finish alone.
 */
package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;

/**
 * The callback for the first-run installation question.
 *
 * <p>Only the first answer or dismissal is acted on; any later one is ignored, so one
 * decision cannot lead to two.
 */
final class FirstRunChoiceHandler implements MessageAnswer
{
    private final FirstRunOperations operations;
    private boolean finished;

    FirstRunChoiceHandler(FirstRunOperations operations)
    {
        this.operations = Objects.requireNonNull(operations, "operations");
    }

    @Override
    public void onAnswer(int answer)
    {
        if (answer == -1)
        {
            dismiss();
            return;
        }

        handleChoice(answer);
    }

    private void handleChoice(int answer)
    {
        if (finished)
            return;
        // Set before any operation runs, so an exception from beginSetup or a choice still leaves
        // every later answer ignored.
        finished = true;
        operations.beginSetup();

        if (answer == 1)
            operations.createNew();
        else if (answer == 0)
            retryThenFinish();
        else if (answer != 2)
        {
            try
            {
                throw new IllegalArgumentException("unknown first-run database choice " + answer);
            }
            finally
            {
                operations.finish();
            }
        }
        else
            operations.finish();
    }

    private void retryThenFinish()
    {
        try
        {
            operations.retry();
        }
        catch (RuntimeException | Error e)
        {
            operations.finish();
            throw e;
        }
    }

    private void dismiss()
    {
        if (finished)
            return;

        finished = true;
        operations.beginSetup();
        operations.finish();
    }

    @Override
    public void onDismiss()
    {
        if (finished)
            return;

        finished = true;
        operations.finish();
    }
}
