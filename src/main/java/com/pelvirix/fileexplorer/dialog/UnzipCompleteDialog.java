/*
 * Shown when extraction or compression finishes. Confirm passes the file set by setFile to the
 * listener and closes the dialog, while cancel only closes it.
 */
package com.pelvirix.fileexplorer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvirix.fileexplorer.R;

import java.io.File;

public class UnzipCompleteDialog extends BaseDialog {
    UnzipCompleteListener unzipCompleteListener;

    public UnzipCompleteDialog(Context context, UnzipCompleteListener unzipCompleteListener, boolean isZip) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_unzip_complete, null);
        fullWindowCenter(context);
        setContentView(view, layoutParams);
        // When isZip is true the title is replaced with the zip-complete string; otherwise the
        // layout's own title stays.
        if (isZip) {
            ((TextView) view.findViewById(R.id.title)).setText(R.string.zip_file_complete);
        }
        this.unzipCompleteListener = unzipCompleteListener;
        view.findViewById(R.id.cacle).setOnClickListener(this);
        view.findViewById(R.id.comfirm).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.comfirm:
                if (unzipCompleteListener != null) {
                    // Falls through to dismiss after the listener runs; file is null unless
                    // setFile was called first.
                    unzipCompleteListener.unzipComplete(this, file);
                }
            case R.id.cacle:
                dismiss();
                break;
        }
    }

    File file;

    public void setFile(File file) {
        this.file = file;
    }

    public interface UnzipCompleteListener {
        public void unzipComplete(Dialog dialog, File file);
    }
}
