// Stand-in for the desktop toolkit's NativeLauncher: opens a main window as a Swing frame on the event thread
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import javax.swing.JFrame;

public final class NativeLauncher {
    private final WindowRequest request;

    private NativeLauncher(WindowRequest request) {
        this.request = Objects.requireNonNull(request, "request");
    }

    public static NativeLauncher of(WindowRequest request) {
        return new NativeLauncher(request);
    }

    /**
     * On the event thread: builds the content, makes the frame, lets the lifecycle handler set it
     * up, wires close requests and file drops, shows it and tells the activation handler.
     *
     * @return completes with the window, or with the failure that kept it from opening
     */
    public CompletionStage<LaunchResult> launch() {
        CompletableFuture<LaunchResult> result = new CompletableFuture<>();
        EventQueue.invokeLater(() -> {
            try {
                result.complete(LaunchResult.success(open()));
            } catch (RuntimeException | Error failure) {
                result.complete(LaunchResult.failed(failure));
            }
        });
        return result;
    }

    private DesktopWindow open() {
        WindowContent content = request.provider().createContent();
        DesktopWindow window = new DesktopWindow(new WindowKey(request.title()), request.windowTitle(),
                content.control(), null, false);
        window.getFrame().setTheme(request.theme());
        window.setKeyBindings(request.keyBindings());
        if (window.window() instanceof JFrame frame) {
            frame.setResizable(request.resizable());
            if (request.menuBar() instanceof MenuBar menus) {
                frame.setJMenuBar(NativeMenuBar.of(menus));
            }
        }
        java.util.List<java.awt.Image> icons = new java.util.ArrayList<>();
        for (WindowIcon icon : request.icons()) {
            if (icon.image() != null) {
                icons.add(icon.image());
            }
        }
        window.window().setIconImages(icons);
        if (request.sizes() != null) {
            window.window().setMinimumSize(new Dimension(request.sizes().minWidth(), request.sizes().minHeight()));
        }
        if (request.lifecycleHandler() instanceof WindowSetupListener setup) {
            UpdateBatch batch = new UpdateBatch();
            setup.setUpWindow(window, batch);
            batch.commit();
        }
        if (request.closeHandler() instanceof CloseRequestListener closing) {
            window.addCloseRequestListener(closing);
        }
        DragStateListener dragging = request.provider() instanceof DragStateListener listener ? listener : null;
        FileOpenListener opening = request.documentHandler() instanceof FileOpenListener listener ? listener : null;
        window.acceptFileDrops(dragging, opening);
        int width = request.sizes() == null ? 0 : request.sizes().width();
        int height = request.sizes() == null ? 0 : request.sizes().height();
        window.show(width, height);
        if (request.activationHandler() instanceof WindowShownListener shown) {
            shown.windowShown(window);
        }
        return window;
    }
}
