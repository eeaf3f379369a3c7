// Stand-in for the tournament protocol's TournamentGame: one game of a tournament (winner 0 for none yet or a draw)
package protocol.online;

import CommonLibrary.Serialization.Message;

public record TournamentGame(
        int round,
        int whitePlayer,
        int blackPlayer,
        byte status,
        int winner) implements Message, lobby.client.GameEntry {
    public int getRound() {
        return round;
    }

    public int getWhitePlayer() {
        return whitePlayer;
    }

    public int getBlackPlayer() {
        return blackPlayer;
    }

    public byte getStatus() {
        return status;
    }

    public int getWinner() {
        return winner;
    }
}
