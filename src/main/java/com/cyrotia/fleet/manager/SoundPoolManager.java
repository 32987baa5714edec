/*
 * Loads five bundled notification clips into a SoundPool on a background thread and plays them by
 * string key. init must be called before getInstance, which throws otherwise. playSound does
 * nothing for an empty key, an unknown key, or a clip whose id has not been stored yet.
 */
package com.cyrotia.fleet.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.MyTextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoundPoolManager {
    private static SoundPoolManager mInstance;
    private static final String NOTIFY_BA_CHU = "bachu";
    private static final String NOTIFY_CHE_KAUNG = "chekuang";
    private static final String NOTIFY_DIAN_HUO = "dianhuo";
    private static final String NOTIFY_DIAN_YA = "dianya";
    private static final String NOTIFY_XI_HUO = "xihuo";
    /**
     * Concurrent map, because the loader thread writes entries while playSound may read them.
     */
    private Map<String, Integer> mAudioMap = new ConcurrentHashMap<>();
    private SoundPool mSoundPool;

    private SoundPoolManager(final Context context) {
        // A limit of one stream means only one clip sounds at a time.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        // Loading runs off the caller's thread, so clips requested right after init may not have
        // an id yet.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAudioMap.put(NOTIFY_BA_CHU, mSoundPool.load(context, R.raw.bachu, 1));
                mAudioMap.put(NOTIFY_CHE_KAUNG, mSoundPool.load(context, R.raw.chekuang, 1));
                mAudioMap.put(NOTIFY_DIAN_HUO, mSoundPool.load(context, R.raw.dianhuo, 1));
                mAudioMap.put(NOTIFY_DIAN_YA, mSoundPool.load(context, R.raw.dianya, 1));
                mAudioMap.put(NOTIFY_XI_HUO, mSoundPool.load(context, R.raw.xihuo, 1));
            }
        }).start();

    }

    public static void init(Context context) {
        mInstance = new SoundPoolManager(context);
    }

    public static SoundPoolManager getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return mInstance;
    }

    public void playSound(String sound) {
        if (MyTextUtils.isNotEmpty(sound)) {
            Integer soundId = mAudioMap.get(sound);
            if (soundId != null) {
                // Full left and right volume, priority 0, no looping, normal playback rate.
                mSoundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        }
    }
}
