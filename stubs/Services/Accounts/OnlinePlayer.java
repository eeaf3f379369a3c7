// Stand-in for the accounts service's OnlinePlayer: the signed-in online player
package Services.Accounts;

public record OnlinePlayer(int id, String name) {
    public int getId() {
        return id;
    }
}
