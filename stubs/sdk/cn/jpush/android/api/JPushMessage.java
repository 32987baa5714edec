package cn.jpush.android.api;

/**
 * Stand-in for JPush's JPushMessage: the result of an alias operation, by sequence.
 */
public class JPushMessage {
    private final int mSequence;
    private final int mErrorCode;

    public JPushMessage(int sequence, int errorCode) {
        mSequence = sequence;
        mErrorCode = errorCode;
    }

    public int getSequence() {
        return mSequence;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
