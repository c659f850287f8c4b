/*
 * Rename dialog in which setFile places the current name in an edit field with the base name
 * selected, and show raises the keyboard for that field. Confirm passes the file and the typed
 * name to the listener. An empty field keeps the dialog open instead of closing it.
 */
package com.pelvirix.fileexplorer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelvirix.fileexplorer.R;
import com.pelvirix.fileexplorer.utils.AppUtil;

import java.io.File;

public class RenameDialog extends BaseDialog {
    RenameListener renameListener;
    File file;

    public RenameDialog(Context context, RenameListener renameListener) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        fullWindowCenter(context);
        setContentView(view, layoutParams);
        this.renameListener = renameListener;
        view.findViewById(R.id.cacle).setOnClickListener(this);
        view.findViewById(R.id.comfirm).setOnClickListener(this);
    }

    public void setFile(File file) {
        if (file != null) {
            String name = file.getName();
            EditText text = (EditText) view.findViewById(R.id.file_name);
            // The selection covers the text before the last dot. For example, "report.txt" gives
            // idx 6 and selects "report", a name with no dot is selected whole, and ".bashrc"
            // selects nothing.
            int idx = name.lastIndexOf(".");
            if (idx == -1) {
                idx = name.length();
            }
            text.setText(name);
            text.setSelection(0, idx);
        }
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cacle:
                break;
            case R.id.comfirm:
                if (renameListener != null) {
                    EditText text = (EditText) view.findViewById(R.id.file_name);
                    if (text.getText().length() > 0) {
                        renameListener.rename(this, file, text.getText().toString());
                    } else {
                        // Returning here skips dismiss, so the dialog stays open while the field
                        // is empty.
                        return;
                    }
                }
                break;
            default:
                // Clicks on any other view return without dismissing the dialog.
                return;
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The context must be an Activity, because of this cast.
        AppUtil.displayKeyboard((Activity) context, view.findViewById(R.id.file_name));
    }

    public interface RenameListener {
        void rename(Dialog dialog, File file, String name);
    }
}
