/*
 * Robolectric tests that fetch charging spots through Api.getPlugZipApi() from a local ApiServer
 * started for each test. One test checks the parsed spots against the server's own JSON data. The
 * other two swap the zip route for a crafted archive and read the error the fetch ends with. setUp
 * sets the minizip.password property to the same secret the good archive is built with, and
 * tearDown clears it again so no other test sees it.
 */
package com.torsanor.app.ui.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torsanor.app.AppHost;
import com.torsanor.app.api.Api;
import com.torsanor.app.bean.Spot;
import com.torsanor.server.ApiServer;
import com.torsanor.server.PlugZipRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlugZipApiTest {
    private static final String PATH = "/api/plug/spots.zip";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.serve();
        System.setProperty("minizip.password", "test-secret");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("minizip.password");
    }

    @Test
    public void parsedSpotsMatchTheServersStations() {
        List<Spot> spots = Api.getPlugZipApi().getSpots().toBlocking().single();
        JsonArray stations = server.data.getAsJsonArray("spots");
        // Equal sizes first, then id and name index by index, so the parsed list must keep the
        // server's order as well as its contents.
        assertEquals(stations.size(), spots.size());
        for (int i = 0; i < spots.size(); i++) {
            JsonObject station = stations.get(i).getAsJsonObject();
            assertEquals(station.get("id").getAsString(), spots.get(i).getId());
            assertEquals(station.get("name").getAsString(), spots.get(i).getName());
        }
    }

    @Test
    public void anEntryLeavingItsFolderIsRefused() {
        // server.get replaces the route for PATH, so the fetch gets an archive whose single entry
        // name climbs out of its folder.
        server.get(PATH, request -> PlugZipRoutes.zip("../spots.json", "[]", "test-secret"));
        assertTrue(failure().contains("Invalid zip entry: ../spots.json"));
    }

    @Test
    public void aWrongPasswordGivesNoSpots() {
        server.get(PATH, request -> PlugZipRoutes.zip("spots.json", "[]", "another"));
        assertTrue(failure().contains("Wrong password"));
    }

    private String failure() {
        try {
            Api.getPlugZipApi().getSpots().toBlocking().single();
        } catch (RuntimeException e) {
            // The error is read from the cause, so the stream's failure is expected to come
            // wrapped in the RuntimeException that the blocking call throws.
            return String.valueOf(e.getCause());
        }
        // A fetch that parses counts as a failed test, and the return after it is never reached.
        fail("parsed");
        return null;
    }
}
