package unnamed;

import android.app.Dialog;

/**
 * Gives the dialog that a request shows while it runs.
 */
public interface DialogView {
    /**
     * ErrorHandlerSubscriber treats a null dialog as no loading dialog.
     */
    Dialog getDialog();
}
