/*
 * Working replacement for the mdroid minizip library's MinizipTools (not served by any registry), written
 * from its one caller (ZipResponseBodyConverter). It extracts a password zip with zip4j. The library's
 * default password is not known here: it is read from the system property "minizip.password", the same
 * setting the server stand-in builds its spots zip with. Without the setting an encrypted zip fails.
 */
package com.mdroid.minizip;

import net.lingala.zip4j.ZipFile;

import java.io.IOException;

public final class MinizipTools {
    private MinizipTools() {
    }

    public static void extractZipByDefaultPassword(String zipPath, String destDir) throws IOException {
        String password = System.getProperty("minizip.password");
        try (ZipFile zip = new ZipFile(zipPath, password == null ? null : password.toCharArray())) {
            zip.extractAll(destDir);
        }
    }
}
