/*
 * Turns a downloaded zip response into updated local plug configuration. convert streams the body
 * into a temporary cache file and checks that every entry resolves inside a temporary directory
 * before unzipping there. It then moves top-level files into the config directory and the files of
 * each subdirectory into the config icon directory, replacing same-named files. Finally it logs
 * the config directory, reloads the plug config and posts NotifyType(401) on the event bus. The
 * return value is null, so callers act on the event.
 */
package com.torsanor.app.api.plug;

import com.torsanor.app.App;
import com.torsanor.app.eventbus.NotifyType;
import com.torsanor.app.utils.JsonConfig;
import com.mdroid.appbase.eventbus.EventBus;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.utils.Ln;

import de.greenrobot.common.io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ConfigResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "config";
    /**
     * An 8 KiB copy buffer reused by writeToFile on each call through this instance.
     */
    private byte[] mBuffer = new byte[8 * 1024];

    @Override
    public T convert(ResponseBody value) throws IOException {
        File cacheDir = App.Instance().getCacheDir();
        Reader reader = null;
        File zipPath = AndroidUtils.getTmpFile(cacheDir, null);
        File destPathDir = AndroidUtils.getTmpDir(cacheDir, null);
        try {
            writeToFile(value.byteStream(), zipPath);
            // Runs before extraction so no entry can be written outside destPathDir. An entry
            // named "../x" fails here with IOException and nothing is unzipped.
            checkEntries(zipPath, destPathDir);
            AndroidUtils.unZip(zipPath.getAbsolutePath(), destPathDir.getAbsolutePath());

            File[] subFiles = destPathDir.listFiles();
            for (File subFile : subFiles) {
                // The contents of each top-level subdirectory are moved flat into the icon
                // directory and the subdirectory name is dropped. For example, icons/a.png ends up
                // as a.png there.
                if (subFile.isDirectory()) {
                    File[] icons = subFile.listFiles();
                    File iconTo;
                    for (File icon : icons) {
                        iconTo = new File(JsonConfig.getCacheConfigIconDir().getAbsolutePath() + File.separator + icon.getName());
                        // The existing file is deleted first so that the rename can take its name.
                        if (iconTo.exists()) {
                            iconTo.delete();
                        }
                        icon.renameTo(iconTo);
                    }
                } else {
                    File file = new File(JsonConfig.getCacheConfigDir().getAbsoluteFile() + File.separator + subFile.getName());
                    if (file.exists()) {
                        file.delete();
                    }
                    subFile.renameTo(file);
                }
            }

            Ln.e(String.format("[%s] 本地配置", TAG));
            // Logs what is now in the config directory, listing icon names one level down inside
            // any subdirectory.
            for (File file : JsonConfig.getCacheConfigDir().listFiles()) {
                if (file.isDirectory()) {
                    for (File icon : file.listFiles()) {
                        Ln.e(String.format("[%s] icon [%s]", TAG, icon.getName()));
                    }
                } else {
                    Ln.e(String.format("[%s] json [%s]", TAG, file.getName()));
                }
            }

            // Runs only after all files have been moved, so the reload reads the new set.
            JsonConfig.reloadPlugConfig();
            Ln.e(String.format("[%s] 配置文件已更新", TAG));
            // Posted after the reload so that listeners see the updated configuration.
            EventBus.bus().post(new NotifyType(401));
        } finally {
            value.close();
            IoUtils.safeClose(reader);
            // The downloaded zip is deleted whether the update succeeded or threw.
            zipPath.delete();
        }
        return null;
    }

    /**
     * Compares canonical paths so that "..", "." and symbolic links are resolved first. The
     * trailing separator in base stops a sibling such as /cache/tmp1x from passing as a child of
     * /cache/tmp1. A path equal to dir itself, as for an entry "./", is allowed.
     */
    private static void checkEntries(File zip, File destDir) throws IOException {
        String dir = destDir.getCanonicalPath();
        String base = dir + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String path = new File(destDir, name).getCanonicalPath();
                if (!path.equals(dir) && !path.startsWith(base)) {
                    throw new IOException("Invalid zip entry: " + name);
                }
            }
        } finally {
            zipFile.close();
        }
    }

    private void writeToFile(InputStream is, File file) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int bytesRead;
            // For a non-empty buffer, read returns at least 1 byte or -1 at the end of the stream,
            // so stopping on anything not above 0 ends the copy at end of stream.
            while ((bytesRead = is.read(mBuffer)) > 0) {
                os.write(mBuffer, 0, bytesRead);
            }
        } finally {
            IoUtils.safeClose(os);
        }
    }
}
