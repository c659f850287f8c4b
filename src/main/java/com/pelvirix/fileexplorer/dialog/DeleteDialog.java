/*
 * Confirmation dialog for deleting files. Callers set the targets with either setFile overload.
 * Confirm passes them to the listener and then closes the dialog, while cancel only closes it.
 */
package com.pelvirix.fileexplorer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvirix.fileexplorer.R;

import java.io.File;
import java.util.List;

public class DeleteDialog extends BaseDialog {

    DeleteListener listener;

    public DeleteDialog(Context context, DeleteListener listener) {
        super(context);
        this.listener = listener;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        fullWindowCenter(context);
        setContentView(view, layoutParams);
        view.findViewById(R.id.comfirm).setOnClickListener(this);
        view.findViewById(R.id.cacle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.comfirm:
                if (listener != null) {
                    // Falls through into the cancel case so dismiss runs after the listener; files
                    // is still null if setFile was never called.
                    listener.delete(this, files);
                }
            case R.id.cacle:
                dismiss();
                break;
        }
    }

    File[] files;

    public void setFile(File... files) {
        this.files = files;
    }

    public void setFile(List<File> fs) {
        // A null list keeps the previous files, and an empty list gives an empty array.
        if (fs != null) {
            files = new File[fs.size()];
            files = fs.toArray(files);
        }
    }

    public interface DeleteListener {
        void delete(Dialog dialog, File... files);
    }
}
