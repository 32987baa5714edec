package com.cyrotia.fleet.config;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnvConfigTest {

    @Test
    public void releaseGateListsBackendThenH5Host() {
        // EnvUrlManager takes gate 0 as the backend and gate 1 as the H5 host.
        assertEquals(EnvConfig.RELEASE, EnvConfig.getEnvType());
        assertEquals(Arrays.asList("https://auth.fleet.example/", "https://api.fleet.example/"),
                EnvConfig.getGate());
    }
}
