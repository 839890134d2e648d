/*
 * Builds a config of two zip entries: one plain name and one whose name starts with a
 * parent-folder step. It serves that config from an ApiServer made from the default data. The
 * download must fail with the second entry's name in the error, and afterwards neither entry may
 * exist on disk.
 */
package com.torsanor.app;

import com.google.gson.JsonObject;
import com.torsanor.app.api.Api;
import com.torsanor.app.utils.JsonConfig;
import com.torsanor.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/** A config zip with an entry that leaves its folder is refused, and none of its files is moved. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void aZipEntryLeavingItsFolderIsRefused() throws Exception {
        JsonObject data = new ApiServer(ApiServer.defaultDataFile()).data;
        JsonObject config = new JsonObject();
        config.add("refused.json", new JsonObject());
        config.add("../evil.json", new JsonObject());
        data.add("config", config);
        ApiServer server = new ApiServer(data.toString()).start(0);
        // Points every API request at this server, so the config request receives the edited data.
        System.setProperty("api.host", server.url());
        try {
            // The test expects the failure as a RuntimeException whose cause carries the zip
            // message, hence getCause() below.
            Api.getAppConfigApi().getConfig().toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            assertEquals("Invalid zip entry: ../evil.json", e.getCause().getMessage());
        } finally {
            // Stopped in finally, so the server also goes down when the download unexpectedly
            // succeeds and fail() throws.
            server.stop();
        }
        assertFalse(new File(JsonConfig.getCacheConfigDir(), "refused.json").exists());
        // The escaping entry's name is looked for in the cache dir as well, where its parent step
        // would lead.
        assertFalse(new File(App.Instance().getCacheDir(), "evil.json").exists());
    }
}
