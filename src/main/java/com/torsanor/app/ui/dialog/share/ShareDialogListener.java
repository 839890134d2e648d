package com.torsanor.app.ui.dialog.share;

/**
 * Listener type of a share panel (ShareDialog keeps a field of it).
 */
public interface ShareDialogListener {
}
