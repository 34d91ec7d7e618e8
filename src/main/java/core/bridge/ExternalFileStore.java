/*
 * Persists one string as a file named fileName in the external storage root and reads it back.
 * setValue writes only when that root reports itself writable, replacing any earlier content, and
 * getValue reads the same path line by line.
 */
package core.bridge;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * StringStore implementation su dung File tren External Storage.
 * Doc/ghi file trong thu muc external storage cua he thong.
 */
final class ExternalFileStore implements StringStore {
    final String fileName;

    ExternalFileStore(String name) {
        fileName = name;
    }

    @Override
    public final void setValue(String value) {
        try {
            File root = Environment.getExternalStorageDirectory();
            // When the storage root is not writable, nothing is written and the caller gets no
            // sign of it.
            if (root.canWrite()) {
                File dir = new File(root.getAbsolutePath());
                dir.mkdirs();
                File f = new File(dir, fileName);
                // The FileWriter truncates the file, so the file holds only the newest value; an
                // IOException ends the write without reporting.
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(f))) {
                    writer.write(value);
                }
            }
        } catch (IOException ignored) {}
    }

    @Override
    public final String getValue() {
        File root = Environment.getExternalStorageDirectory();
        File f = new File(root, fileName);
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
            // Line breaks are dropped while reading, so a stored "a\nb" comes back as "ab".
            for (;;) {
                String line = reader.readLine();
                if (line == null) break;
                sb.append(line);
            }
        } catch (IOException ignored) {}
        // A missing or unreadable file yields an empty string, never null.
        return sb.toString();
    }
}
