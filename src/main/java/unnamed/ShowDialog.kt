package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * The one waiting dialog on screen while a request runs, with the activity it belongs to.
 */
private var waitDialog: Dialog? = null
private var waitActivity: Activity? = null

/**
 * Shows a spinner over context, which must be an activity. A dialog still showing from an earlier
 * request is closed first, so only one is ever open.
 */
fun showWiteDialog(context: Context) {
    dissMissDialog()
    if (context is Activity && context.isFinishing) return
    val dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(ProgressBar(context))
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    waitDialog = dialog
    waitActivity = context as? Activity
}

/**
 * Closes the waiting dialog. Does nothing when none shows, or when its activity is already
 * destroyed (the window went with it).
 */
fun dissMissDialog() {
    val dialog = waitDialog ?: return
    val activity = waitActivity
    waitDialog = null
    waitActivity = null
    if (activity != null && activity.isDestroyed) return
    if (dialog.isShowing) dialog.dismiss()
}
