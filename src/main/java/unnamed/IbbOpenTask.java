/*
 * Runs FileTransferManager.streamFile with the packet's display name, percent, session id and file
 * id, logging any Exception instead of letting it escape run.
 */
package unnamed;

final class IbbOpenTask implements Runnable {
    private final FileTransferInfo packet;
    private final FileTransferManager ibbManager;

    IbbOpenTask(FileTransferManager ibbManager, FileTransferInfo packet) {
        this.ibbManager = ibbManager;
        this.packet = packet;
    }

    public void run() {
        try {
            FileTransferManager.streamFile(this.ibbManager, this.packet.getDisplayName(), this.packet.getPercent(), this.packet.getSessionId(), this.packet.getFileId());
        } catch (Exception e) {
            Log.logException("onSendOutboundIBBOpen thread error", e);
        }
    }
}
