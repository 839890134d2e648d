/*
 * Decodes a zipped response body into T. convert saves the body to a temporary cache file and
 * checks that each entry resolves inside a temporary directory. It then extracts the archive with
 * MinizipTools' default password and parses the extracted spots.json with the given TypeAdapter.
 * The finally block deletes both the zip and the extracted directory, and runs only after parsing
 * has finished.
 */
package com.torsanor.app.api.plug;

import com.torsanor.app.App;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.mdroid.minizip.MinizipTools;
import com.mdroid.utils.AndroidUtils;

import de.greenrobot.common.io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ZipResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    /**
     * An 8 KiB buffer that convert reuses on each call through this converter.
     */
    private byte[] mBuffer = new byte[8 * 1024];

    ZipResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        File cacheDir = App.Instance().getCacheDir();
        Reader reader = null;
        File zipPath = AndroidUtils.getTmpFile(cacheDir, null);
        File destPathDir = AndroidUtils.getTmpDir(cacheDir, null);
        try {
            writeToFile(value.byteStream(), zipPath);

            // Rejects an archive containing any entry that would land outside destPathDir before
            // MinizipTools writes anything, using the same canonical-path check as the config
            // converter.
            checkEntries(zipPath, destPathDir);
            MinizipTools.extractZipByDefaultPassword(zipPath.getAbsolutePath(), destPathDir.getAbsolutePath());
            // Only spots.json is read, and any other extracted file is discarded. If that file is
            // absent, FileReader throws FileNotFoundException, which is an IOException.
            reader = new FileReader(new File(destPathDir, "spots.json"));
            JsonReader jsonReader = gson.newJsonReader(reader);
            // The whole object is read before the finally block closes the reader and deletes the
            // directory, so no file is removed while it is still being parsed.
            return adapter.read(jsonReader);
        } finally {
            value.close();
            IoUtils.safeClose(reader);
            zipPath.delete();
            AndroidUtils.deleteFile(destPathDir);
        }
    }

    private static void checkEntries(File zip, File destDir) throws IOException {
        String dir = destDir.getCanonicalPath();
        String base = dir + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String path = new File(destDir, name).getCanonicalPath();
                // An entry passes if its canonical path equals the temp directory or starts with
                // it plus a separator. For example, "a/spots.json" passes and "../../x" throws.
                if (!path.equals(dir) && !path.startsWith(base)) {
                    throw new IOException("Invalid zip entry: " + name);
                }
            }
        } finally {
            zipFile.close();
        }
    }

    private void writeToFile(InputStream ins, File file) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int bytesRead;
            // Copies until read returns -1 at end of stream, writing only the bytesRead bytes
            // filled in each pass.
            while ((bytesRead = ins.read(mBuffer)) != -1) {
                os.write(mBuffer, 0, bytesRead);
            }
        } finally {
            IoUtils.safeClose(os);
        }
    }
}
