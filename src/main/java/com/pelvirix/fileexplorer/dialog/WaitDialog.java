/*
 * A dialog in the CustomLoading style whose content is the dialog_wait layout, set once in its
 * constructor.
 */
package com.pelvirix.fileexplorer.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pelvirix.fileexplorer.R;

/**
 * Shown while background work runs.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context, R.style.CustomLoading);
        setContentView(R.layout.dialog_wait);
    }
}
