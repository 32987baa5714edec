package com.cyrotia.fleet.util.ftp;

import com.cyrotia.fleet.util.MyTextUtils;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.IOException;
import java.io.OutputStream;

/**
 * FTP下载 (commons-net FTPClient); 连接, 配置, 登录出错时只打印, 之后 isConnected 为false
 */
public class FTPConnect {

    private final FTPParam mParam;
    private final FTPClient mClient = new FTPClient();

    public FTPConnect(FTPParam param) {
        mParam = param;
    }

    public void connect() {
        try {
            if (MyTextUtils.isNotEmpty(mParam.encoding)) {
                mClient.setControlEncoding(mParam.encoding);
            }
            int port = mParam.port == null || !mParam.port.matches("\\d+") ? FTP.DEFAULT_PORT : Integer.parseInt(mParam.port);
            mClient.connect(mParam.host, port);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void login() {
        try {
            if (!mClient.login(mParam.user, mParam.password)) {
                mClient.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            disconnect();
        }
    }

    /**
     * 被动模式, 二进制传输, 进入工作目录
     */
    public void config() {
        try {
            mClient.enterLocalPassiveMode();
            mClient.setFileType(FTP.BINARY_FILE_TYPE);
            if (MyTextUtils.isNotEmpty(mParam.workDir)) {
                mClient.changeWorkingDirectory(mParam.workDir);
            }
        } catch (IOException e) {
            e.printStackTrace();
            disconnect();
        }
    }

    public boolean isConnected() {
        return mClient.isConnected();
    }

    public void retrieveFile(String remotePath, OutputStream out) throws IOException {
        if (!mClient.retrieveFile(remotePath, out)) {
            throw new IOException(mClient.getReplyString());
        }
    }

    public void disconnect() {
        try {
            if (mClient.isConnected()) {
                mClient.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
