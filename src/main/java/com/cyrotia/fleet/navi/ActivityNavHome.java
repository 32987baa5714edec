/*
 * Starts the main, launch and organisation-list screens, mostly by resetting or trimming the back
 * stack with intent flags. It is a stateless eager singleton.
 */
package com.cyrotia.fleet.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyrotia.fleet.LaunchActivity;
import com.cyrotia.fleet.MainActivity;
import com.cyrotia.fleet.home.location.OrgListActivity;

public class ActivityNavHome {
    private static ActivityNavHome ourInstance = new ActivityNavHome();


    public void startHomeActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task before
        // MainActivity starts, so Back then leaves the app; NEW_TASK also lets a non-Activity
        // Context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void startLaunchActivity(Context context){
        Intent intent = new Intent(context,LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void startHomeFlagIsClearTop(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes only the activities above an existing MainActivity, and unless
        // FLAG_ACTIVITY_SINGLE_TOP or the activity's launch mode keeps it, that instance is also
        // recreated. If no MainActivity is in the stack, a new one starts on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * orgId is the current choice; the chosen org id and name come back as the result.
     */
    public void startOrgListActivityForResult(Activity context, String orgId, int requestCode) {
        Intent intent = new Intent(context, OrgListActivity.class);
        // orgId is stored under the public ORG_ID key, which the list screen reads with getOrgId.
        IntentExtra.setOrgId(intent, orgId);
        context.startActivityForResult(intent, requestCode);
    }

    public static ActivityNavHome getInstance() {
        return ourInstance;
    }

    private ActivityNavHome() {
    }
}
