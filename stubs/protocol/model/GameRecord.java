// Stand-in for the lobby event protocol's GameRecord: one tournament of the event list
package protocol.model;

public record GameRecord(
        long id,
        String name,
        String address,
        int minPlayers,
        int maxPlayers,
        int count,
        boolean running) {
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getCount() {
        return count;
    }

    public boolean isRunning() {
        return running;
    }
}
