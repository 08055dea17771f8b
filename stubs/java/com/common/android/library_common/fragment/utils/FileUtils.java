package com.common.android.library_common.fragment.utils;

import java.io.File;

/** Stand-in for library_common's FileUtils: folder sizes and deletion. */
public class FileUtils {
    /** Bytes held by the files under folder; 0 for a missing folder. */
    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds; the folder itself stays. */
    public static void deleteFile(File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
            child.delete();
        }
    }
}
