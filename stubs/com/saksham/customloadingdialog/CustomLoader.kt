// Stand-in for the customloadingdialog library (not served here): a small loading dialog with a
// spinner that the user cannot dismiss.
package com.saksham.customloadingdialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

class CustomLoader(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
