// Stand-in for the toolkit's FailurePresentation: opens the window that reports a failure, as a Swing option dialog
package ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Desktop.LaunchResult;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.util.concurrent.CompletableFuture;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class FailurePresentation {
    private FailurePresentation() {
    }

    /**
     * Opens the window on the event thread. Without a display it does not open: the launch
     * completes as failed and the ending as the escape option.
     */
    public static OpenedPresentation open(FailureContent content, Theme theme) {
        CompletableFuture<LaunchResult> launched = new CompletableFuture<>();
        CompletableFuture<Long> ended = new CompletableFuture<>();
        if (GraphicsEnvironment.isHeadless()) {
            launched.complete(LaunchResult.failed(new IllegalStateException("no display to show the failure on")));
            ended.complete((long) content.escapeOption());
            return new OpenedPresentation(launched, ended);
        }
        EventQueue.invokeLater(() -> {
            try {
                JPanel body = new JPanel(new BorderLayout(0, 8));
                body.add(new JLabel("<html>" + escape(content.message()).replace("\n", "<br>") + "</html>"),
                        BorderLayout.NORTH);
                if (!content.detail().isBlank()) {
                    JTextArea detail = new JTextArea(content.detail());
                    detail.setEditable(false);
                    JScrollPane scroll = new JScrollPane(detail);
                    scroll.setPreferredSize(new Dimension(520, 180));
                    body.add(scroll, BorderLayout.CENTER);
                }
                if (!content.note().isBlank()) {
                    body.add(new JLabel(content.note()), BorderLayout.SOUTH);
                }
                Object[] options = content.buttons().isEmpty() ? null : content.buttons().toArray();
                Object initial = options == null ? null
                        : options[Math.clamp(content.defaultOption(), 0, options.length - 1)];
                launched.complete(LaunchResult.shown());
                int chosen = JOptionPane.showOptionDialog(null, body, content.title(), JOptionPane.DEFAULT_OPTION,
                        JOptionPane.ERROR_MESSAGE, null, options, initial);
                ended.complete((long) (chosen < 0 ? content.escapeOption() : chosen));
            } catch (RuntimeException | Error failure) {
                launched.complete(LaunchResult.failed(failure));
                ended.completeExceptionally(failure);
            }
        });
        return new OpenedPresentation(launched, ended);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
