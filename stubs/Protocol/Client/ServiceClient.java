// Stand-in for the protocol's ServiceClient: a client that sends requests to a server and waits for the replies
package Protocol.Client;

import CommonLibrary.Protocol.Connector;
import CommonLibrary.Serialization.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * One connection, opened on the first request. Each frame is its length, a request id and the
 * message's serialized bytes ({@link Message#encode}); the server answers a request under the
 * same id and sends news of its own under id 0, which goes to the message listeners.
 */
public class ServiceClient implements AutoCloseable {
    private static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(10);
    private static final int MAX_FRAME = 64 * 1024 * 1024;

    private final Connector connector;
    private final Duration timeout;
    private final AtomicLong ids = new AtomicLong();
    private final Map<Long, CompletableFuture<Object>> pending = new ConcurrentHashMap<>();
    private final List<Consumer<Object>> messageListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> closeListeners = new CopyOnWriteArrayList<>();
    private Socket socket;
    private DataOutputStream out;
    private volatile boolean closed;

    /** A client of the server at the host and port that the settings give. */
    public ServiceClient(String host, int port) {
        this(new Connector(host, port), DEFAULT_TIMEOUT);
    }

    public ServiceClient(Connector connector, Duration timeout) {
        this.connector = connector;
        this.timeout = timeout;
    }

    /** Sends the request and waits for the reply, which may be a refusal. */
    public Object send(Object request) {
        return send(request, timeout.toMillis(), TimeUnit.MILLISECONDS);
    }

    public Object send(Object request, long wait, TimeUnit unit) {
        CompletableFuture<Object> reply = new CompletableFuture<>();
        long id = post(request, reply);
        try {
            return reply.get(wait, unit);
        } catch (ExecutionException e) {
            throw new UncheckedIOException("connection to " + connector + " lost", new IOException(e.getCause()));
        } catch (TimeoutException e) {
            throw new UncheckedIOException(new IOException("no reply from " + connector + " in time"));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while waiting for " + connector, e);
        } finally {
            pending.remove(id);
        }
    }

    /**
     * Sends the request without waiting: its reply goes to onReply on the connection's reader, in
     * the order it came among the server's own messages (none when the connection ends first).
     */
    public void send(Object request, Consumer<Object> onReply) {
        CompletableFuture<Object> reply = new CompletableFuture<>();
        reply.thenAccept(onReply);
        post(request, reply);
    }

    /** Writes the request under a new id, whose reply completes the future; the id, or an UncheckedIOException. */
    private long post(Object request, CompletableFuture<Object> reply) {
        long id = ids.incrementAndGet();
        pending.put(id, reply);
        try {
            synchronized (this) {
                connect();
                writeFrame(out, id, request);
            }
            return id;
        } catch (IOException e) {
            pending.remove(id);
            close();
            throw new UncheckedIOException("cannot reach " + connector, e);
        }
    }

    /**
     * Sends the message and waits for the reply; a reply that is no Message (a refusal) fails as
     * an IllegalStateException with its text.
     */
    public Message query(Message request) {
        Object reply = send(request);
        if (reply instanceof Message answer) return answer;
        throw new IllegalStateException("the server refused " + request.getClass().getSimpleName() + ": " + reply);
    }

    /**
     * Sends the request and returns the reply when it is of the type asked for, otherwise null
     * (a refusal); the handler is then told that the call is done.
     */
    public <R> R call(Object request, Class<R> type, Consumer<? super ServiceClient> handler) {
        Object reply = send(request);
        handler.accept(this);
        return type.isInstance(reply) ? type.cast(reply) : null;
    }

    /** Sends the player's vote in a poll and waits for the server to take it; a refusal fails as an IllegalStateException. */
    public void sendVote(Protocol.Messages.Outbound.PollVote vote) {
        query(java.util.Objects.requireNonNull(vote, "vote"));
    }

    /** Told of each message that the server sends on its own. */
    public void addMessageListener(Consumer<Object> listener) {
        messageListeners.add(listener);
    }

    /** Told once, when the connection closes. */
    public void addCloseListener(Runnable listener) {
        closeListeners.add(listener);
    }

    /** Opens the connection now, if it is not open yet. */
    public synchronized void connect() throws IOException {
        if (closed) throw new IOException("client closed");
        if (socket != null) return;
        socket = connector.connect(timeout);
        out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread.ofPlatform().daemon().name("client " + connector).start(() -> readLoop(in));
    }

    public boolean isOpen() {
        return !closed;
    }

    private void readLoop(DataInputStream in) {
        try {
            while (true) {
                Object[] frame = readFrame(in);
                long id = (Long) frame[0];
                Object message = frame[1];
                if (id == 0) {
                    for (Consumer<Object> listener : messageListeners) listener.accept(message);
                } else {
                    CompletableFuture<Object> reply = pending.remove(id);
                    if (reply != null) reply.complete(message);
                }
            }
        } catch (IOException | RuntimeException e) {
            for (CompletableFuture<Object> reply : pending.values()) reply.completeExceptionally(e);
            close();
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) return;
            closed = true;
            try {
                if (socket != null) socket.close();
            } catch (IOException ignored) {
                // Closing a broken connection has nothing left to report.
            }
        }
        for (Runnable listener : closeListeners) listener.run();
    }

    /** Writes one frame: its length, the id and the message's bytes. */
    public static void writeFrame(OutputStream stream, long id, Object message) throws IOException {
        byte[] payload = Message.encode(message);
        DataOutputStream out = stream instanceof DataOutputStream d ? d : new DataOutputStream(stream);
        out.writeInt(payload.length + Long.BYTES);
        out.writeLong(id);
        out.write(payload);
        out.flush();
    }

    /** Reads one frame's id and message, as {id, message}; the end of the stream throws EOFException. */
    public static Object[] readFrame(InputStream stream) throws IOException {
        DataInputStream in = stream instanceof DataInputStream d ? d : new DataInputStream(stream);
        int length = in.readInt();
        if (length < Long.BYTES || length > MAX_FRAME) throw new EOFException("bad frame length " + length);
        long id = in.readLong();
        byte[] payload = new byte[length - Long.BYTES];
        in.readFully(payload);
        return new Object[] {id, Message.decode(payload)};
    }
}
