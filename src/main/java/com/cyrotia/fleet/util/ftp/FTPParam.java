package com.cyrotia.fleet.util.ftp;

/**
 * FTP连接参数 (来自 ftp://user:password@host:port/path)
 */
public class FTPParam {

    public final String host;
    public final String port;
    public final String user;
    public final String password;
    public final String workDir;
    public final String encoding;

    public FTPParam(String host, String port, String user, String password, String workDir, String encoding) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.workDir = workDir;
        this.encoding = encoding;
    }
}
