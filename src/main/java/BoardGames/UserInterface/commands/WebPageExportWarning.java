/*
 * Shows the warning after a failed web page write, taking its labels, dialog facade and file from
 * the WebPageWriteTask that posted it.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.analysis.WarningDialogs;

final class WebPageExportWarning implements Runnable {

    /**
     * True only for a SaveException that is not a missing template.
     */
    private final boolean failedWithException;
    private final boolean templateMissing;
    final WebPageWriteTask writer;

    WebPageExportWarning(final WebPageWriteTask writer, final boolean failedWithException,
                         final boolean templateMissing) {
        this.writer = writer;
        this.failedWithException = failedWithException;
        this.templateMissing = templateMissing;
    }

    @Override
    public void run() {
        final String label = this.writer.application.localization.FILE_SAVE_AS_WEB_PAGE.text();
        final String generic = this.writer.application.localization.WARNING_WEB_PAGE_EXPORT_FAILED.text();
        final String message;
        // A missing template takes precedence over a write failure. WebPageWriteTask never sets
        // both flags, and a throwable other than a SaveException sets neither, which gives the
        // generic message.
        if (this.templateMissing) {
            message = ExportWarnings.installationDamagedMessage(this.writer.application, label);
        } else if (this.failedWithException) {
            message = ExportWarnings.exportNotWrittenMessage(this.writer.application, label, this.writer.file);
        } else {
            message = WarningDialogs.buildMessage(this.writer.application, label, generic);
        }
        this.writer.application.getDialogFacade().showMessage(message);
    }
}
