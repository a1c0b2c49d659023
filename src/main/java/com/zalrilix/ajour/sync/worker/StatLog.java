/*
 * Supplies a SyncSimplex step with its endpoint path "/Sync/Statistic", its description and a JSON
 * payload that holds the current device's PhoneInformation under the name "Existing".
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.pojo.PhoneInformation;
import com.zalrilix.ajour.sync.SyncSimplex;
import com.zalrilix.ajour.util.Ason;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StatLog extends SyncSimplex {
    private static final String CALL = "/Sync/Statistic";
    private static final int DESCRIPTION = R.string.sync_desc_send_deviceinfo;

    @Override
    protected void writeContent(JsonWriter writer) throws IOException {
        // A JsonWriter name must be followed by exactly one value; the Gson call below writes the
        // whole PhoneInformation object as that value.
        writer.name("Existing");

        PhoneInformation phoneInformation = new PhoneInformation(AjourApplication.getContext());

        Ason.getInstance().toJson(phoneInformation, phoneInformation.getClass(), writer);
    }

    @Override
    protected String GetUrl() {
        return CALL;
    }

    @Override
    public int getDescriptionResourceId() {
        return DESCRIPTION;
    }
}
