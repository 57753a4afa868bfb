package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.mimevik.app.dialog.DialogClose;

public class DialogUtils {
    /**
     * Shows a one-button message; a null title hides the title line.
     */
    public static void showMessage(FragmentActivity activity, String title, String message) {
        DialogClose dialog = new DialogClose(activity);
        // Text is applied from the init listener, so it runs when the dialog calls back, not at
        // construction.
        dialog.setOnInitListener(() -> {
            dialog.getTvTitle().setText(title == null ? "" : title);
            dialog.getTvContent().setText(message);
        });
        dialog.showDialog();
    }
}
