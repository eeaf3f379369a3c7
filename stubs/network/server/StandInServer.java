// Stand-in for the online servers (online play, accounts and sign-in, inbox and chat, feedback, ratings, content): one plain loopback server that keeps its state in memory
package network.server;

import ApplicationFramework.UserInterface.auth.AccountService;
import CommonLibrary.Protocol.Handshake.VersionCheck;
import CommonLibrary.Requests.Errors.RequestRefusal;
import Protocol.Client.ServiceClient;
import Services.Accounts.OnlinePlayer;
import auth.credentials.UserCredential;
import auth.replies.AccountStatus;
import service.protocol.entries.ProbeEntry;
import service.protocol.requests.ProbeRequest;
import service.protocol.responses.ProbeResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens on the host and port that it is given (the program's settings name them; port 0 takes
 * a free one) and answers each request with the reply its caller expects, from what it keeps in
 * memory. Frames are those of {@link ServiceClient}. Accounts are added with {@link #addAccount};
 * a client signs in by sending its {@link UserCredential}. Every account is an unpaid one: the
 * server sells nothing and holds no licences.
 */
public final class StandInServer implements AutoCloseable {
    /**
     * A user who can sign in, with the public chat key that others encrypt for, and the chat keys
     * the user is given at sign-in: the key that signs the user's messages and the private key
     * that opens what was sealed for the public key (null when the public key came from outside).
     */
    record Account(int id, String name, String token, byte[] chatPublicKey, byte[] signingKey, byte[] decryptionKey) {
    }

    /** One client's connection, the game of the program on it, and, after sign-in, its account. */
    final class Connection {
        private final Socket socket;
        private final DataOutputStream out;
        volatile Account account;
        /**
         * The kind id of the game that the program on this connection plays: each game's program has its own build,
         * the game's id, which its version check names; chess for a client that names none.
         */
        volatile byte game = BoardGamesCore.GameTypes.GameType.CHESS.getKindId();

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        /** Sends a message of the server's own, such as news of a table, to this client. */
        void push(Object message) {
            reply(0L, message);
        }

        synchronized void reply(long id, Object message) {
            try {
                ServiceClient.writeFrame(out, id, message);
            } catch (IOException e) {
                close(this);
            }
        }
    }

    private final ServerSocket listener;
    private final int minimumBuild;
    private final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    /** The password of each account that can sign in with one, by account id. */
    private final Map<Integer, String> passwords = new ConcurrentHashMap<>();
    /** The reset code last sent to each account, by account id, until it sets a new password. */
    private final Map<Integer, String> resetCodes = new ConcurrentHashMap<>();
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    /** The poll votes taken, in the order they came. */
    private final List<Protocol.Messages.Outbound.PollVote> pollVotes = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The polls each user answered, as "user id:poll id". */
    private final java.util.Set<String> answered = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The polls each user is shown at sign-in (with the user's data), until answered. */
    private final List<Protocol.Messages.PollData> polls = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The announcements every user is sent at sign-in (with the user's data). */
    private final List<Protocol.Messages.AnnouncementData> announcements = new java.util.concurrent.CopyOnWriteArrayList<>();
    final InboxService inbox = new InboxService(this);
    final PlayService play = new PlayService(this);

    private StandInServer(ServerSocket listener, int minimumBuild) {
        this.listener = listener;
        this.minimumBuild = minimumBuild;
    }

    /**
     * Starts a server on the host and port; a client whose build is below minimumBuild is told
     * that its version is no longer served.
     */
    public static StandInServer start(String host, int port, int minimumBuild) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        StandInServer server = new StandInServer(socket, minimumBuild);
        Thread.ofPlatform().daemon().name("stand-in server " + host + ":" + server.port()).start(server::acceptLoop);
        return server;
    }

    /**
     * Runs the server on the host and port that the program's online settings use (system
     * properties boardgames.online.host, default localhost, and boardgames.online.port, default
     * 47100). Accounts come from boardgames.online.accounts: "id:name:token:base64PublicKey" items
     * separated by commas, each with ":password" after it where the user signs in with a password.
     * An empty public key lets the server make the account's chat key pair.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        String host = System.getProperty("boardgames.online.host", "localhost");
        int port = Integer.getInteger("boardgames.online.port", 47100);
        StandInServer server = start(host, port, Integer.getInteger("boardgames.online.minimumBuild", 0));
        for (String item : System.getProperty("boardgames.online.accounts", "").split(",")) {
            String[] parts = item.split(":");
            if (parts.length == 4 || parts.length == 5) {
                server.addAccount(Integer.parseInt(parts[0]), parts[1], parts[2], java.util.Base64.getDecoder().decode(parts[3]));
            }
            if (parts.length == 5) {
                server.setPassword(Integer.parseInt(parts[0]), parts[4]);
            }
        }
        // Polls: "id:question:choice|choice|..." items separated by semicolons.
        for (String item : System.getProperty("boardgames.online.polls", "").split(";")) {
            String[] parts = item.split(":", 3);
            if (parts.length == 3) {
                server.addPoll(new Protocol.Messages.PollData(Integer.parseInt(parts[0]), parts[1], List.of(parts[2].split("\\|"))));
            }
        }
        // Announcements: "id:title:text" items separated by semicolons.
        for (String item : System.getProperty("boardgames.online.announcements", "").split(";")) {
            String[] parts = item.split(":", 3);
            if (parts.length == 3) {
                server.addAnnouncement(new Protocol.Messages.AnnouncementData(Long.parseLong(parts[0]), parts[1], parts[2]));
            }
        }
        System.out.println("Stand-in server listening on " + host + ":" + server.port());
        Thread.currentThread().join();
    }

    /** The port the server listens on. */
    public int port() {
        return listener.getLocalPort();
    }

    /**
     * Adds a user who can sign in with the name and token. The server makes the user's signing key
     * and, when no public chat key is given, the user's X25519 chat key pair; both are handed to
     * the user at a password sign-in.
     */
    public void addAccount(int id, String name, String token, byte[] chatPublicKey) {
        byte[] signingKey = new byte[32];
        new java.security.SecureRandom().nextBytes(signingKey);
        byte[] publicKey = chatPublicKey.clone();
        byte[] decryptionKey = null;
        if (publicKey.length == 0) {
            try {
                java.security.KeyPair pair = java.security.KeyPairGenerator.getInstance("X25519").generateKeyPair();
                decryptionKey = ((java.security.interfaces.XECPrivateKey) pair.getPrivate()).getScalar().orElseThrow();
                // The public key is the u-coordinate in 32 little-endian bytes, as InboxCrypto reads it.
                byte[] bigEndian = ((java.security.interfaces.XECPublicKey) pair.getPublic()).getU().toByteArray();
                publicKey = new byte[32];
                for (int i = 0; i < Math.min(bigEndian.length, 32); i++) publicKey[i] = bigEndian[bigEndian.length - 1 - i];
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException("no X25519 keys", e);
            }
        }
        accounts.put(id, new Account(id, name, token, publicKey, signingKey, decryptionKey));
    }

    /** Lets the account sign in with the password, which the server answers with its name, token and chat keys. */
    public void setPassword(int id, String password) {
        passwords.put(id, password);
    }

    /** Adds a poll that every user is shown at sign-in. */
    public void addPoll(Protocol.Messages.PollData poll) {
        polls.add(poll);
    }

    /** Adds an announcement that every user is sent at sign-in. */
    public void addAnnouncement(Protocol.Messages.AnnouncementData announcement) {
        announcements.add(announcement);
    }

    /** The poll votes taken so far. */
    public List<Protocol.Messages.Outbound.PollVote> pollVotes() {
        return List.copyOf(pollVotes);
    }

    Account account(int id) {
        return accounts.get(id);
    }

    Account accountNamed(String name) {
        for (Account account : accounts.values()) if (account.name().equalsIgnoreCase(name)) return account;
        return null;
    }

    Set<Integer> accountIds() {
        return Set.copyOf(accounts.keySet());
    }

    String nameOf(int id) {
        Account account = accounts.get(id);
        return account == null ? "" : account.name();
    }

    /** The ids of the users signed in on an open connection now. */
    Set<Integer> onlineUserIds() {
        Set<Integer> online = new java.util.TreeSet<>();
        for (Connection connection : connections) {
            Account account = connection.account;
            if (account != null) online.add(account.id());
        }
        return online;
    }

    /** Sends news to every signed-in client of the given users. */
    void pushTo(Set<Integer> userIds, Object message) {
        for (Connection connection : connections) {
            Account account = connection.account;
            if (account != null && userIds.contains(account.id())) connection.push(message);
        }
    }

    /** Sends news of the game (its tables, events and players) to every signed-in client of the given users that plays it. */
    void pushTo(Set<Integer> userIds, byte game, Object message) {
        for (Connection connection : connections) {
            Account account = connection.account;
            if (account != null && connection.game == game && userIds.contains(account.id())) connection.push(message);
        }
    }

    /** Sends news of the game to every signed-in client that plays it. */
    void pushToAll(byte game, Object message) {
        for (Connection connection : connections) if (connection.account != null && connection.game == game) connection.push(message);
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                socket.setTcpNoDelay(true);
                Connection connection = new Connection(socket);
                connections.add(connection);
                // A connection that the listener took while it closed is closed with the others, not served.
                if (listener.isClosed()) close(connection);
                else Thread.ofVirtual().name("stand-in connection").start(() -> serve(connection));
            } catch (IOException e) {
                // The listener was closed, or one connection failed to start; the loop ends with the first.
            }
        }
    }

    private void serve(Connection connection) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(connection.socket.getInputStream()))) {
            while (true) {
                Object[] frame = ServiceClient.readFrame(in);
                long id = (Long) frame[0];
                Object request = frame[1];
                Object answer;
                // The reply goes out before the news of any later request, so that it is never older than what the client heard.
                synchronized (play) {
                    try {
                        answer = answer(connection, request);
                    } catch (RuntimeException e) {
                        answer = new RequestRefusal("the request failed: " + e.getMessage());
                    }
                    connection.reply(id, answer);
                }
                if (request instanceof UserCredential && connection.account != null) {
                    // A user who signed in is shown the lobby as it stands.
                    for (Object news : play.lobby(connection.game)) connection.push(news);
                    // The user's data: the polls the user has not answered yet and the announcements, at the default display scale.
                    List<Protocol.Messages.PollData> open = polls.stream()
                            .filter(poll -> !answered.contains(connection.account.id() + ":" + poll.id())).toList();
                    if (!open.isEmpty() || !announcements.isEmpty()) {
                        connection.push(new Protocol.Messages.Inbound.UserData(open, List.copyOf(announcements), 100));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            close(connection);
        }
    }

    private Object answer(Connection connection, Object request) {
        switch (request) {
            case VersionCheck check -> {
                connection.game = PlayService.gameType(check.build()).getKindId();
                return new VersionCheck(check.build(), check.version(), check.build() < minimumBuild);
            }
            case UserCredential credential -> {
                Account account = accountNamed(credential.userName());
                if (account == null || !account.token().equals(credential.token())) {
                    return new RequestRefusal("unknown user name or token");
                }
                connection.account = account;
                return new OnlinePlayer(account.id(), account.name());
            }
            case auth.requests.PasswordSignIn signIn -> {
                Account account = accountNamed(signIn.userName());
                if (account == null || !signIn.password().equals(passwords.get(account.id()))) {
                    return new RequestRefusal("wrong user name or password");
                }
                return new UserCredential(account.name(), account.token(), account.signingKey(), account.decryptionKey());
            }
            case auth.requests.UserNameCheck check -> {
                return new AccountStatus(accountNamed(check.userName()) == null ? AccountService.OK : AccountService.USER_NAME_TAKEN);
            }
            case auth.requests.NewAccount registration -> {
                return register(registration);
            }
            case auth.requests.ResetCodeRequest wanted -> {
                Account account = accountNamed(wanted.userName());
                if (account == null) return new AccountStatus(AccountService.UNKNOWN_USER);
                String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
                resetCodes.put(account.id(), code);
                // The server's output stands in for the mail that would carry the code.
                System.out.println("Reset code for " + account.name() + ": " + code);
                return new AccountStatus(AccountService.OK);
            }
            case auth.requests.PasswordReset reset -> {
                Account account = accountNamed(reset.userName());
                if (account == null || !reset.resetCode().equals(resetCodes.get(account.id()))) {
                    return new AccountStatus(AccountService.WRONG_RESET_CODE);
                }
                resetCodes.remove(account.id());
                setPassword(account.id(), reset.password());
                return new AccountStatus(AccountService.OK);
            }
            case Protocol.Messages.Outbound.PollVote vote -> {
                // A vote is taken and acknowledged by sending it back.
                pollVotes.add(vote);
                if (connection.account != null && vote instanceof game.model.replies.PollAnswer taken) {
                    answered.add(connection.account.id() + ":" + taken.pollNumber());
                }
                return vote;
            }
            case ProbeRequest probe -> {
                return new ProbeResponse(onlineUserIds().stream().map(ProbeEntry::new).toList());
            }
            default -> {
                Account account = connection.account;
                if (account == null) return new RequestRefusal("sign in first");
                Object answer = inbox.answer(account, request);
                if (answer == null) answer = play.answer(account, connection.game, request);
                return answer != null ? answer : new RequestRefusal("unsupported request " + request.getClass().getName());
            }
        }
    }

    /** Adds the account with the next free id and a token of its own, and signs it in; a taken name is refused. */
    private synchronized Object register(auth.requests.NewAccount registration) {
        if (accountNamed(registration.userName()) != null) return new AccountStatus(AccountService.USER_NAME_TAKEN);
        int id = accounts.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        addAccount(id, registration.userName(), "tok-" + java.util.UUID.randomUUID(), new byte[0]);
        setPassword(id, registration.password());
        Account account = accounts.get(id);
        return new UserCredential(account.name(), account.token(), account.signingKey(), account.decryptionKey());
    }

    private void close(Connection connection) {
        connections.remove(connection);
        try {
            connection.socket.close();
        } catch (IOException ignored) {
            // Already broken; nothing more to release.
        }
    }

    @Override
    public void close() throws IOException {
        listener.close();
        for (Connection connection : connections) close(connection);
    }
}
