/*
 * Feeds literal JSON replies to SyncBase.handleData through a SyncPermissions worker. It checks
 * which replies pass, which fail as holding an unknown key, and which become a server error that
 * carries the server's message.
 */
package com.zalrilix.ajour.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.stream.JsonReader;
import com.zalrilix.ajour.exceptions.AjourSyncDeserializeException;
import com.zalrilix.ajour.exceptions.AjourSyncServerErrorException;
import com.zalrilix.ajour.sync.worker.SyncPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;

/** The rules of sync replies (SyncBase) and requests that jobs 4 and 5 rest on. */
@RunWith(RobolectricTestRunner.class)
public class SyncReplyRulesTest {

    @Test
    public void knownKeysPassUnknownKeysFailAndErrorTrueFailsWithTheServersMessage() throws Exception {
        // An empty object, the error fields all false or null, and the four list keys left empty
        // each pass without an exception.
        for (String ok : new String[]{"{}", "{\"Error\":false,\"ErrorMessage\":null,\"ExceptionMessage\":null,\"StackTrace\":null}",
                "{\"Items\":[],\"Accepted\":[],\"Failed\":[],\"Deleted\":[]}"}) {
            read(ok);
        }
        try {
            // Next is not a key the reply reader accepts, so AjourSyncDeserializeException must be
            // thrown.
            read("{\"Items\":[],\"Next\":1}");
            fail("unknown key accepted");
        } catch (AjourSyncDeserializeException expected) {
        }
        try {
            // Error true must raise AjourSyncServerErrorException, whose message is the
            // ErrorMessage text.
            read("{\"Items\":[],\"Error\":true,\"ErrorMessage\":\"Database down\"}");
            fail("Error:true accepted");
        } catch (AjourSyncServerErrorException expected) {
            assertEquals("Database down", expected.getMessage());
        }
    }

    private static void read(String reply) throws Exception {
        // A new SyncPermissions worker for each reply, used through its SyncBase type.
        SyncBase worker = new SyncPermissions();
        worker.handleData(new JsonReader(new StringReader(reply)));
    }
}
