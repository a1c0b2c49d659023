package com.zalrilix.ajour;

import static org.junit.Assert.assertNotNull;

import com.zalrilix.ajour.ui.activity.ProjectActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstSyncTest {

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void addSystemLoginAndFirstSyncReachTheMainScreen() throws Exception {
        AppDriver.freshInstall();
        ProjectActivity project = AppDriver.firstLogin("anna", "anna123");
        assertNotNull(project);
    }
}
