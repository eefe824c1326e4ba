/*
 * Stand-in for the AlertDialogPro library's ProgressDialogPro, which no registry serves: it keeps
 * only what ReportBugs calls (the constructor, setMessage, setCancelable, show and dismiss) and
 * hands all of it on to android.app.ProgressDialog.
 */
package com.alertdialogpro;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogPro extends ProgressDialog {

    public ProgressDialogPro(Context context) {
        super(context);
    }
}
