/*
 * Builds, configures and shows a two-button message dialog through DialogBuilder, returning the
 * shown MessageDialog. The confirm shortcut feeds showDialog fixed confirm and cancel labels, with
 * no title and a cancelable dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.navercorp.nng.android.sdk.R;

/**
 * Dialog 생성, 처리를 위한 Helper class
 */
public abstract class DialogHelper {

    public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        // Only the confirm button gets a listener; cancel, cancel-event and dismiss callbacks are
        // all passed as null.
        showDialog(activity, null, message, R.string.common_dialog_confirm, listener, R.string.common_dialog_cancel, null, null, null, true);
    }

    public static MessageDialog showDialog(Activity activity,
            String title,
            String message,
            int positiveButtonResId, DialogInterface.OnClickListener positiveOnClickListener,
            int negativeButtonResId, DialogInterface.OnClickListener negativeOnClickListener,
            DialogInterface.OnCancelListener onCancelListener,
            DialogInterface.OnDismissListener onDismissListener,
            boolean cancelable) {

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Both button resource ids must name string resources, since getString resolves each
        // before the dialog is built.
        builder.setPositiveText(activity.getString(positiveButtonResId));
        builder.setPositiveListener(positiveOnClickListener);
        builder.setNegativeText(activity.getString(negativeButtonResId));
        builder.setNegativeListener(negativeOnClickListener);
        builder.setDismissListener(onDismissListener);

        MessageDialog dialog = builder.build();
        // When not cancelable, the onCancelListener argument is never attached, and outside
        // touches are blocked too.
        if (cancelable == false) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(onCancelListener);
        }

        dialog.show();

        return dialog;
    }
}
