/*
 * Posts with a null body to the org-tree URL. The reply is read as an OrgLstEntity.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.OrgLstEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

/**
 * 组织树
 */

public class GetOrgTask extends BaseTask {

    public GetOrgTask(boolean isAsync, MyAppServerCallBack<OrgLstEntity> callBack) {
        super(TaskType.POST, CarWebUrl.ORG_TREE, isAsync, null, callBack, null);
    }
}
