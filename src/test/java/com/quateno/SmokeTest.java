package com.quateno;

import static org.junit.Assert.*;

import com.quateno.activity.AC_Main_New;
import com.quateno.application.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launches() throws Exception {
        BackendServer server = TestSupport.startServer();
        AC_Main_New main = Robolectric.buildActivity(AC_Main_New.class).setup().get();
        assertNotNull(BtApplication.getInstance());
        TestSupport.waitUntil(() -> server.requests.size() >= 2);
        System.out.println(server.requests);
        server.stop();
    }
}
