package com.cyrotia.fleet.config;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until MyApplication compiles
public class EnvConfigTest {

    @Test
    public void releaseGateListsBackendThenH5Host() {
        // EnvUrlManager takes gate 0 as the backend and gate 1 as the H5 host.
        assertEquals(EnvConfig.RELEASE, EnvConfig.getEnvType());
        assertEquals(Arrays.asList("https://auth.fleet.example/", "https://api.fleet.example/"),
                EnvConfig.getGate());
    }
}
