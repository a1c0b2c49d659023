package com.zalrilix.ajour.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.DatabaseHelper;
import com.zalrilix.ajour.dto.AuthorizedUser;
import com.zalrilix.ajour.dto.ZalriLix;
import com.zalrilix.ajour.exceptions.AjourSyncDeserializeException;
import com.zalrilix.ajour.exceptions.AjourSyncServerErrorException;
import com.zalrilix.ajour.sync.worker.SyncPermissions;
import com.zalrilix.ajour.sync.worker.SyncRegistrationCategoryChecks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.io.StringWriter;

/** The rules of sync replies (SyncBase) and requests that jobs 4 and 5 rest on. */
@RunWith(RobolectricTestRunner.class)
public class SyncReplyRulesTest {

    @Test
    public void knownKeysPassUnknownKeysFailAndErrorTrueFailsWithTheServersMessage() throws Exception {
        for (String ok : new String[]{"{}", "{\"Error\":false,\"ErrorMessage\":null,\"ExceptionMessage\":null,\"StackTrace\":null}",
                "{\"Items\":[],\"Accepted\":[],\"Failed\":[],\"Deleted\":[]}"}) {
            read(ok);
        }
        try {
            read("{\"Items\":[],\"Next\":1}");
            fail("unknown key accepted");
        } catch (AjourSyncDeserializeException expected) {
        }
        try {
            read("{\"Items\":[],\"Error\":true,\"ErrorMessage\":\"Database down\"}");
            fail("Error:true accepted");
        } catch (AjourSyncServerErrorException expected) {
            assertEquals("Database down", expected.getMessage());
        }
    }

    @Test
    public void aSendRequestNamesItsItemsOnce() throws Exception {
        AjourApplication app = AjourApplication.getInstance();
        DatabaseHelper._dbPath = app.getDatabasePath("x").getParent() + "/";
        app.setCurrentSystem(new ZalriLix(1, "Test", "stub.vendortest", null, null, null, null, null));
        app.setUser(new AuthorizedUser());
        app.getDB();
        StringWriter request = new StringWriter();
        JsonWriter writer = new JsonWriter(request);
        writer.beginObject();
        new SyncRegistrationCategoryChecks().writeContent(writer);
        writer.endObject();
        assertEquals(request.toString(), 1, request.toString().split("\"Items\"", -1).length - 1);
    }

    private static void read(String reply) throws Exception {
        SyncBase worker = new SyncPermissions();
        worker.handleData(new JsonReader(new StringReader(reply)));
    }
}
