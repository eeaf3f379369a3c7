// Stand-in for the game core's CollectionListener: told when another game collection is open
package BoardGamesCore.events;

import BoardGamesCore.GameRecord.GameRecord;

public interface CollectionListener {
    void onCollectionChanged(GameRecord collection);
}
