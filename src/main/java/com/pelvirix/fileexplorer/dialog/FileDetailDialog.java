/*
 * Read-only dialog showing a file's name, type, modification date, size and absolute path. setFile
 * fills each text view, using AppUtil to turn the file into type, date and size text that is
 * inserted into format strings from resources.
 */
package com.pelvirix.fileexplorer.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.pelvirix.fileexplorer.R;
import com.pelvirix.fileexplorer.utils.AppUtil;

import java.io.File;

public class FileDetailDialog extends BaseDialog {

    public FileDetailDialog(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_file_detail, null);
        fullWindowCenter(context);
        setContentView(view, layoutParams);
    }

    public void setFile(File file) {
        // A null file leaves whatever the views last showed, so a reused dialog keeps the previous
        // file's details.
        if (file != null) {
            TextView name = (TextView) view.findViewById(R.id.file_name);
            name.setText(String.format(context.getString(R.string.file_detail_name_format), file.getName()));

            TextView type = (TextView) view.findViewById(R.id.file_type);
            type.setText(String.format(context.getString(R.string.file_detail_type_format), AppUtil.fileSuffix(context, file)));

            TextView modifyDate = (TextView) view.findViewById(R.id.modify_date);
            modifyDate.setText(String.format(context.getString(R.string.file_detail_modify_date_format), AppUtil.fileModifyDate(file)));

            TextView size = (TextView) view.findViewById(R.id.file_size);
            size.setText(String.format(context.getString(R.string.file_detail_size_format), AppUtil.fileSize(file)));

            TextView location = (TextView) view.findViewById(R.id.file_location);
            // The path is shown as is, without a format string.
            location.setText(file.getAbsolutePath());
        }
    }
}
