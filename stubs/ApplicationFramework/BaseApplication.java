// Stand-in for the application framework's BaseApplication: keeps what the start hands over and runs the program's hooks
package ApplicationFramework;

import ApplicationFramework.content.ContentDownloader;

import CommonLibrary.logging.Logger;

import shared.clock.TimeControl;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Stream;
import javax.swing.UIManager;

/**
 * Base of a desktop application. The start constructs it with the command line, then
 * {@link #initialize} hands over the program's configuration (C), settings (S), texts (L),
 * appearance (A), commands (M) and appearance settings (I); a {@link StartupDriver} then runs the
 * setup hooks: {@link #loadLook()}, {@link #onSetup()}, {@link #applyPendingTheme()} and
 * {@link #syncContent()}.
 *
 * <p>Settings, logs and the crash log live in {@link #homeFolder()}: the folder that the system
 * property {@value #HOME_PROPERTY} names, or {@code .boardgames} in the user's home.</p>
 */
public abstract class BaseApplication<C, S, L, A, M, I> {
    /** System property that points the program's folder elsewhere. */
    public static final String HOME_PROPERTY = "boardgames.home";
    /** System property that turns the engines off when set to {@code false}. */
    public static final String ENGINES_PROPERTY = "boardgames.engines";

    /** The lock held by the running instance, kept for the life of the process. */
    private static FileLock instanceLock;
    private static ServerSocket handOffServer;
    /** Command lines handed over by later starts while no application listens yet. */
    private static final List<String[]> handedOver = new ArrayList<>();
    /** Takes the files that later starts hand over to open; {@code null} until a window takes them. */
    private static Consumer<List<Path>> handOffReceiver;

    /** The command line. */
    protected final String[] args;
    public ApplicationInfo applicationInfo;
    public C config;
    public S settings;
    public L localization;
    public A appearance;
    public M menu;
    public I appearanceSettings;
    public Logger logger;
    /** Other names the program reads the same objects by. */
    public C location;
    public C gameLocation;
    public L texts;
    public M commands;
    public M commandManager;
    public M menuCommands;
    public M menus;
    public Logger log;
    public Logger applicationLog;
    public Logger messageLog;
    public Logger deferredActions;
    /** The time control games start with; a five-minute game without increment until the program sets another. */
    public TimeControl clock = new TimeControl(Duration.ofMinutes(5), Duration.ZERO);
    /** The program's services; {@code null} until the program connects to them. */
    public ServiceClient client;
    public BoardGameAssistance assistance;
    public AssistanceClient assistanceClient;
    /** Whether engines (outside programs) may be run here. */
    protected final Availability availability = new Availability();
    private StartupMonitor monitor;

    /** Whether engines may run: not when {@value #ENGINES_PROPERTY} is {@code false}. */
    public static final class Availability {
        public boolean isAvailable() {
            return !"false".equalsIgnoreCase(System.getProperty(ENGINES_PROPERTY));
        }
    }

    protected BaseApplication(String[] args) {
        this.args = args == null ? new String[0] : args.clone();
    }

    /** The program's folder for settings, logs and the crash log. */
    public static Path homeFolder() {
        String home = System.getProperty(HOME_PROPERTY);
        if (home != null && !home.isBlank()) {
            return Path.of(home);
        }
        return Path.of(System.getProperty("user.home"), ".boardgames");
    }

    /**
     * Keeps what the start hands over, opens the log, and runs the setup through
     * {@link #createStartupDriver()}.
     */
    protected void initialize(ApplicationInfo applicationInfo, C config, S settings, L localization, A appearance,
            M commands, I appearanceSettings, StartupMonitor monitor) {
        this.applicationInfo = Objects.requireNonNull(applicationInfo, "applicationInfo");
        this.config = config;
        this.settings = settings;
        this.localization = localization;
        this.appearance = appearance;
        this.menu = commands;
        this.appearanceSettings = appearanceSettings;
        this.monitor = monitor;
        this.logger = new Logger(homeFolder().resolve("logs").resolve(applicationInfo.name() + ".log"));
        this.location = config;
        this.gameLocation = config;
        this.texts = localization;
        this.commands = commands;
        this.commandManager = commands;
        this.menuCommands = commands;
        this.menus = commands;
        this.log = logger;
        this.applicationLog = logger;
        this.messageLog = logger;
        this.deferredActions = logger;
        logger.log("Starting " + applicationInfo.name() + " " + applicationInfo.version() + " (build "
                + applicationInfo.buildNumber() + ")");
        synchronized (handedOver) {
            for (String[] line : handedOver) {
                logger.log("A second start handed over: " + String.join(" ", line));
            }
        }
        installContent();
        loadSettings();
        createStartupDriver().run();
    }

    /**
     * Before the setup, as the framework does: reads the settings file, which from then on keeps
     * every change, and the texts of the language the settings name; a language chosen later is
     * read as the setting changes (before the windows that listen to it take the new words).
     */
    private void loadSettings() {
        if (!(config instanceof BoardGamesCore.Settings.GameLocation files)
                || !(settings instanceof BoardGamesCore.Settings.BoardGameSettings read)) {
            return;
        }
        read.keepIn(files.settingsFile);
        // The appearance the settings name, as the appearance dialog last wrote it.
        Path looks = files.appearancesFolder.resolve(read.APPEARANCE.getText() + ".appearance");
        if (appearance instanceof BoardGamesCore.Settings.BoardGameAppearance chosen && Files.isRegularFile(looks)) {
            try {
                chosen.load(looks);
            } catch (IOException unreadable) {
                logger.log("The appearance file could not be read", unreadable);
            }
        }
        if (localization instanceof BoardGamesCore.Settings.BoardGameLocalization words) {
            words.load(files.languageFolder.resolve(read.LANGUAGE.getText() + ".txt"));
            read.LANGUAGE.addListener(new CommonLibrary.Properties.PropertyListener() {
                @Override
                public void propertyChanged(CommonLibrary.Properties.Property language) {
                    words.load(files.languageFolder.resolve(read.LANGUAGE.getText() + ".txt"));
                }
            });
        }
    }

    /**
     * Puts the content that comes with the program in place in {@link #homeFolder()}, as its installer
     * does: each path that the classpath file {@code install/content.txt} lists, one a line, is copied from
     * {@code install/} where the home folder lacks it; a line {@code target < source} copies another file there
     * (a source starting with {@code ../} is read from the classpath's root, e.g. a library's resource).
     */
    protected void installContent() {
        try (var index = BaseApplication.class.getResourceAsStream("/install/content.txt")) {
            if (index == null) {
                return;
            }
            for (String line : new String(index.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\\R")) {
                String[] paths = line.split("<");
                Path target = homeFolder().resolve(paths[0].trim());
                if (line.isBlank() || Files.exists(target)) {
                    continue;
                }
                String source = paths[paths.length - 1].trim();
                try (var content = BaseApplication.class.getResourceAsStream(
                        source.startsWith("../") ? source.substring(2) : "/install/" + source)) {
                    if (content != null) {
                        Files.createDirectories(target.getParent());
                        Files.copy(content, target);
                    }
                }
            }
        } catch (IOException failure) {
            logger.log("The content that comes with the program could not be put in place", failure);
        }
    }

    /** The monitor the start handed over. */
    protected StartupMonitor startupMonitor() {
        return monitor;
    }

    protected StartupDriver createStartupDriver() {
        return new StartupDriver(this, startupMonitor());
    }

    /** Lets a developer build pick its test user before the setup; a release build has nothing to open. */
    protected void openDeveloperMode() {
    }

    /** Loads the look before the setup. */
    protected abstract void loadLook();

    /** The program's own setup. */
    public abstract void onSetup();

    /** Whether the program ends right after its setup. */
    protected abstract boolean quitsImmediately();

    /** Applies a look change that the setup kept back. */
    protected abstract void applyPendingTheme();

    /** The downloader of the program's content. */
    protected abstract ContentDownloader contentDownloader();

    public abstract void showInfo(String text);

    public abstract S getSettings();

    public abstract L getLocalization();

    public Logger getLogger() {
        return logger;
    }

    public TimeControl getTimeControl() {
        return clock;
    }

    /** The time control in use. */
    protected TimeControl currentTimeControl() {
        return clock;
    }

    /** Fetches the program's content in the background. */
    public void syncContent() {
        ContentDownloader downloader = contentDownloader();
        if (downloader == null) {
            return;
        }
        Thread thread = new Thread(downloader, "content-sync");
        thread.setDaemon(true);
        thread.start();
    }

    /** Refuses the start when the program's folder cannot be written. */
    protected void checkAccess() {
        Path home = homeFolder();
        try {
            Files.createDirectories(home);
        } catch (IOException e) {
            throw new StartupRefusedException(home.toString(), "The folder " + home + " cannot be created: " + e.getMessage());
        }
        if (!Files.isWritable(home)) {
            throw new StartupRefusedException(home.toString(), "The folder " + home + " cannot be written.");
        }
    }

    /** Gives Swing the system's look, so windows look native; Swing's looks change on its event thread only. */
    protected void applyWindowStyle() {
        Runnable apply = () -> {
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (ReflectiveOperationException | javax.swing.UnsupportedLookAndFeelException e) {
                if (logger != null) {
                    logger.log("The system look could not be applied", e);
                }
            }
        };
        if (EventQueue.isDispatchThread()) {
            apply.run();
        } else {
            EventQueue.invokeLater(apply);
        }
    }

    /**
     * Moves the program's folder to {@code path}: copies what it holds and points
     * {@value #HOME_PROPERTY} there.
     *
     * @return whether the folder was moved
     */
    public boolean relocate(String path) {
        if (path == null || path.isBlank()) {
            return false;
        }
        Path from = homeFolder();
        Path to = Path.of(path);
        if (from.toAbsolutePath().normalize().equals(to.toAbsolutePath().normalize())) {
            return false;
        }
        try {
            Files.createDirectories(to);
            if (Files.isDirectory(from)) {
                try (Stream<Path> files = Files.walk(from)) {
                    for (Path source : (Iterable<Path>) files::iterator) {
                        Path target = to.resolve(from.relativize(source).toString());
                        if (Files.isDirectory(source)) {
                            Files.createDirectories(target);
                        } else {
                            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (logger != null) {
                logger.log("The program's folder could not be moved to " + to, e);
            }
            return false;
        }
        System.setProperty(HOME_PROPERTY, to.toString());
        return true;
    }

    /**
     * Lets a second start hand its command line to the instance that already runs.
     *
     * <p>The first start locks {@code lockFile} and writes into it the loopback port on which it
     * listens; a later start that finds the file locked sends its command line to that port.</p>
     *
     * @return {@code true} when another instance took the command line over
     */
    public static synchronized boolean handOffToRunningInstance(Path lockFile, String[] args) {
        if (instanceLock != null) {
            return false;
        }
        try {
            if (lockFile.getParent() != null) {
                Files.createDirectories(lockFile.getParent());
            }
            FileChannel channel = new RandomAccessFile(lockFile.toFile(), "rw").getChannel();
            FileLock lock;
            try {
                lock = channel.tryLock();
            } catch (OverlappingFileLockException e) {
                lock = null;
            }
            if (lock == null) {
                channel.close();
                return sendToRunningInstance(lockFile, args);
            }
            instanceLock = lock;
            handOffServer = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
            byte[] port = Integer.toString(handOffServer.getLocalPort()).getBytes(StandardCharsets.UTF_8);
            channel.truncate(0);
            channel.write(java.nio.ByteBuffer.wrap(port), 0);
            channel.force(true);
            Thread listener = new Thread(BaseApplication::listenForHandOffs, "instance-hand-off");
            listener.setDaemon(true);
            listener.start();
            return false;
        } catch (IOException e) {
            // Without a lock this instance simply runs on its own.
            return false;
        }
    }

    private static boolean sendToRunningInstance(Path lockFile, String[] args) {
        try {
            int port = Integer.parseInt(Files.readString(lockFile, StandardCharsets.UTF_8).trim());
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
                    PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8)) {
                // The files after the game type are named from this start's folder.
                for (int i = 0; i < args.length; i++) {
                    out.println(i == 0 ? args[i] : Path.of(args[i]).toAbsolutePath().toString());
                }
            }
            return true;
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    /**
     * Hands the files that later starts name (the arguments after the game type) to {@code receiver}
     * on the event thread: those handed over before now at once, later ones as they come.
     */
    public static void receiveHandOffs(Consumer<List<Path>> receiver) {
        final List<String[]> waiting;
        synchronized (handedOver) {
            handOffReceiver = Objects.requireNonNull(receiver, "receiver");
            waiting = List.copyOf(handedOver);
            handedOver.clear();
        }
        for (String[] line : waiting) {
            receiver.accept(filesOf(line));
        }
    }

    private static List<Path> filesOf(String[] line) {
        return Stream.of(line).skip(1).map(Path::of).toList();
    }

    /** Takes command lines from later starts and brings this instance's windows to the front. */
    private static void listenForHandOffs() {
        while (true) {
            try (Socket socket = handOffServer.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                List<String> line = new ArrayList<>();
                String arg;
                while ((arg = in.readLine()) != null) {
                    line.add(arg);
                }
                final Consumer<List<Path>> receiver;
                synchronized (handedOver) {
                    receiver = handOffReceiver;
                    if (receiver == null) {
                        handedOver.add(line.toArray(new String[0]));
                    }
                }
                EventQueue.invokeLater(() -> {
                    for (Frame frame : Frame.getFrames()) {
                        if (frame.isVisible()) {
                            frame.toFront();
                        }
                    }
                    if (receiver != null) {
                        receiver.accept(filesOf(line.toArray(new String[0])));
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }
}
