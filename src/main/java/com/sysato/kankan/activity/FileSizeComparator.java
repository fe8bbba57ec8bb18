/*
 * Sorts the explorer's folders alphabetically by name with case ignored, so "music" and "Music"
 * compare equal. Size plays no part.
 */
package com.sysato.kankan.activity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the folders by name, ignoring case.
 */
class FileSizeComparator implements Comparator<File> {

    final FileExplorerActivity activity;

    FileSizeComparator(FileExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public int compare(File a, File b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
