/*
 * Callbacks through which OnlinePlaySync submits requests and its tasks post results.
 */
package BoardGames.UserInterface.OnlinePlay;

import CommonLibrary.Serialization.Message;

interface SyncCallbacks
    {
    void submitRecord(Message request, String component);

    boolean isCurrent(long identifier);

    void clearPending();

    void post(Runnable updateTask);
    }
