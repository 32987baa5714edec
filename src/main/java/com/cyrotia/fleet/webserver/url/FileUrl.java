/*
 * Holds the file-upload endpoint addresses as static fields, which stay null until initUrl picks
 * them by the configured environment type.
 */
package com.cyrotia.fleet.webserver.url;

import com.cyrotia.fleet.config.EnvConfig;

public class FileUrl {
    public static String UPLOAD_FILE;
    public static String UPLOAD_FILE_PRIVATE;

    public static void initUrl() {
        switch (EnvConfig.getEnvType()) {
            case RELEASE:
                UPLOAD_FILE = "https://files.example/fileserver/upload";
                UPLOAD_FILE_PRIVATE = "https://files.example/awsfileserver/upload";
                break;
            // Every environment except RELEASE lands here; only the private address differs from
            // the release branch.
            default:
                UPLOAD_FILE = "https://files.example/fileserver/upload";
                UPLOAD_FILE_PRIVATE = "http://dev-server.example:8060/awsfileserver/upload";
                break;
        }
    }


}
