/*
 * Stand-in for the app host's stations package (PlugZipApi): the data file's "spots" as spots.json in a zip
 * encrypted (PKWARE standard, as minizip writes) with the password that the system property "minizip.password"
 * names, the same setting the app's MinizipTools extracts with; without it the request fails.
 * The host JVM's java.util.zip.ZipFile (JDK 9 and later, unlike Android's) refuses to list any entry whose
 * central-directory record is flagged encrypted, which would stop the app's entry check before extraction.
 * So the flag is cleared in the central directory only; each local header keeps it, and zip4j decrypts by it.
 */
package com.torsanor.server;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class PlugZipRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        server.get("/api/plug/spots.zip", request -> {
            String password = System.getProperty("minizip.password");
            if (password == null) {
                throw new IllegalStateException("minizip.password is not set");
            }
            return zip("spots.json", ApiServer.GSON.toJson(server.data.get("spots")), password);
        });
    }

    /** A zip of one entry, encrypted with the password. */
    public static byte[] zip(String name, String content, String password) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipParameters parameters = new ZipParameters();
        parameters.setFileNameInZip(name);
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        try (ZipOutputStream zip = new ZipOutputStream(bytes, password.toCharArray())) {
            zip.putNextEntry(parameters);
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        ByteBuffer zip = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        int centralFlags = zip.getInt(zip.capacity() - 22 + 16) + 8;
        zip.putShort(centralFlags, (short) (zip.getShort(centralFlags) & ~1));
        return zip.array();
    }
}
