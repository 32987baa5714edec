/*
 * Keeps one lazily created instance bound to the application context and turns an alarm id into a
 * decoded drawable bitmap, which is handed straight to the caller's listener before the call
 * returns. Ids 273, 274 and 275 each pick their own icon, and any other id falls back to the
 * speeding icon.
 */
package com.cyrotia.fleet.car.trace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyrotia.fleet.R;

public class CarData {
    private volatile static CarData sInstance;

    /**
     * Synchronized so that two threads cannot both see null and build separate instances. Only the
     * application context is kept, so the singleton never holds on to an activity.
     */
    public static synchronized CarData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CarData(context.getApplicationContext());
        }
        return sInstance;
    }

    private final Context mContext;
    private Bitmap actionBitmap = null;

    private CarData(Context context) {
        mContext = context;
    }


    /**
     * Decodes the resource again on every call and runs the listener on the caller's thread. The
     * actionBitmap field is reset to null and then overwritten each time.
     */
    public void getCarAction(int id, CarActionListener listener) {
        actionBitmap = null;
        switch (id) {
            case 274:
                actionBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_quickly);
                break;
            case 275:
                actionBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_turn);
                break;
            case 273:
                actionBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_slowdown);
                break;

            default:
                actionBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_speeding);
                break;
        }

        listener.getAction(actionBitmap);
    }
    public interface CarActionListener {
        void getAction(Bitmap bitmap);
    }

}
