// Stand-in for the game core's RecordSummary (summary package): the header lines of a game
package BoardGamesCore.GameRecord.summary;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameTypes.GameType;

public class RecordSummary extends BoardGamesCore.GameRecord.Records.RecordSummary {
    public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public int getCount(String line) {
        return lastMoveNumber(line);
    }

    public String whiteName() {
        return getWhite();
    }

    public String blackName() {
        return getBlack();
    }

    public Colour sideToMove() {
        return sideToMove;
    }

    public short whiteRating() {
        return score("WhiteElo");
    }

    public short blackRating() {
        return score("BlackElo");
    }

    public String event() {
        return getEvent();
    }

    public String site() {
        return getSite();
    }

    public String round() {
        return getRound();
    }

    public String date() {
        return getDate();
    }
}
