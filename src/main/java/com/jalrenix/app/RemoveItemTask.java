/*
 * Runs off the UI thread to remove the notepad's pending item. It asks the "sn" service to run the
 * item's namespace-qualified remove action and drops the item from the adapter. It then posts
 * message 44 in every case, so the handler updates the UI.
 */
package com.jalrenix.app;

import com.jalrenix.app.service.SocialNetworkService;

final class RemoveItemTask implements Runnable {
    private NotepadHandler handler;

    RemoveItemTask(NotepadHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (this.handler.notepad.pendingItem != null) {
            SocialNetworkService snService =
                    (SocialNetworkService) this.handler.notepad.service.getService("sn");
            // For a namespace "notes", for example, the command becomes "notes.remove".
            String command = String.format("%s.%s",
                    this.handler.notepad.pendingItem.getNamespace(), "remove");
            snService.invokeAction(this.handler.notepad, command,
                    this.handler.notepad.pendingItem);
            this.handler.notepad.snAdapter.remove(this.handler.notepad.pendingItem);
        }

        this.handler.notepad.handler.sendEmptyMessage(44);
    }
}
