package com.cyrotia.fleet.util.ftp;

import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

/**
 * 读线程阻塞到另一线程 write 交来全部内容 (读完即结束) 或 close (无内容) 为止
 */
public class QueueInputStream extends InputStream {

    private final CountDownLatch mDone = new CountDownLatch(1);
    private volatile byte[] mData = new byte[0];
    private int mPos;

    public void write(byte[] data) {
        mData = data;
        mDone.countDown();
    }

    @Override
    public int read() {
        try {
            mDone.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
        return mPos < mData.length ? mData[mPos++] & 0xff : -1;
    }

    @Override
    public void close() {
        mDone.countDown();
    }
}
