// Stand-in for the lobby event protocol's SeatRecord: one player of a tournament
package protocol.model;

public record SeatRecord(
        long characterId,
        String characterName,
        byte type,
        byte status,
        short validity,
        int points,
        int rating) {
    public long getCharacterId() {
        return characterId;
    }

    public String getCharacterName() {
        return characterName;
    }

    public byte getType() {
        return type;
    }

    public byte getStatus() {
        return status;
    }

    public short getValidity() {
        return validity;
    }

    public int getPoints() {
        return points;
    }

    public int getRating() {
        return rating;
    }
}
