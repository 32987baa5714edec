package com.cyrotia.fleet.com.google.zxing.client.android;

/**
 * The source of the intent used to start the scanner.
 */
enum IntentSource {

    NATIVE_APP_INTENT,
    /**
     * The value for any start that is not a native app intent.
     */
    NONE

}
