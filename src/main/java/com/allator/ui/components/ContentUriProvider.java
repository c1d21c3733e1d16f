package com.allator.ui.components;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// URIs for the app's own files, which a camera app may write: through the
 * FileProvider that the manifest declares under the authority given (paths in xml/file_paths).
 */
public class ContentUriProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
