/*
 * Extracts every entry of a zip file under a folder, creating the folder and any missing parent
 * directories first. Each entry's name is resolved against the folder and checked before use;
 * directory entries are only created, file entries are copied through one reused 10240-byte
 * buffer, and the archive is closed in a finally block.
 */
package com.ralmevio.library.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip
 */
public class ZipUtils {

    /**
     * 把 zipFile 的全部条目解压到 folderPath 下, 保留目录结构
     */
    public static void unzipFiles(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            byte[] buffer = new byte[10240];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                String folderCanonical = folder.getCanonicalPath();
                String targetCanonical = target.getCanonicalPath();
                // An entry such as "../a.txt" resolves outside the folder and throws before it is
                // written; the separator suffix keeps a sibling like "out2" from passing as inside
                // "out". Entries extracted earlier stay on disk.
                if (!targetCanonical.equals(folderCanonical)
                        && !targetCanonical.startsWith(folderCanonical + File.separator)) {
                    throw new IOException("Zip entry is outside of the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // File entries can arrive without a preceding directory entry.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zf.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } finally {
            zf.close();
        }
    }
}
