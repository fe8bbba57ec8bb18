/*
 * Filter for the explorer's File.listFiles calls that accepts folders only, so plain files never
 * reach the list.
 */
package com.sysato.kankan.activity;

import java.io.File;
import java.io.FileFilter;

/**
 * Lists folders only.
 */
class DirectoryFileFilter implements FileFilter {

    final FileExplorerActivity activity;

    DirectoryFileFilter(FileExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
