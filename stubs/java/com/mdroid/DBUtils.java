// Replacement for the mdroid helper library (not served): a persistent key-value store. Each value is
// Java-serialized into its own file, named by the key, in the app's files dir, so it survives a restart.
package com.mdroid;

import com.mdroid.appbase.app.BaseApp;
import com.mdroid.utils.Ln;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DBUtils {

    private static File file(String key) {
        File dir = new File(BaseApp.getInstance().getFilesDir(), "mdroid_db");
        dir.mkdirs();
        return new File(dir, key);
    }

    /**
     * The stored value, or defaultValue when nothing is stored under the key or it can't be read.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T read(String key, T defaultValue) {
        File file = file(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Ln.e(e);
            return defaultValue;
        }
    }

    /**
     * The value must be Serializable.
     */
    public static synchronized void write(String key, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            Ln.e(e);
        }
    }

    public static synchronized void delete(String key) {
        file(key).delete();
    }
}
