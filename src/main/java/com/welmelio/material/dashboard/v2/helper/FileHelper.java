/*
 * Packs a list of file paths into a single zip, streaming each file through one shared 8 KB
 * buffer.
 */
package com.welmelio.material.dashboard.v2.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileHelper {

    /**
     * Writes a zip at zipPath holding each listed file under its own file name.
     */
    public static void createZip(List<String> files, String zipPath) throws IOException {
        byte[] buffer = new byte[8192];
        // try-with-resources finishes and closes the archive even when a read fails, which leaves
        // a partial zip at zipPath.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String file : files) {
                // Only the last path segment is kept. Two files with the same name in different
                // folders give duplicate entry names, which ZipOutputStream rejects with a
                // ZipException.
                zip.putNextEntry(new ZipEntry(new File(file).getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int count;
                    while ((count = in.read(buffer)) != -1)
                        zip.write(buffer, 0, count);
                }
                zip.closeEntry();
            }
        }
    }
}
