/*
 * Describes one selectable vehicle model by key id, brand, family and fuel number, with equality
 * and hashing based on keyId alone.
 */
package com.cyrotia.fleet.webserver.result.car;

import java.io.Serializable;

/**
 * 有效 车辆型号
 *
 */
public class ValidModelInfo implements Serializable {
    public int keyId;
    public String brandName;
    public String familyName;
    public String gasNo;

    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        // instanceof already rejects null, and two entries with the same keyId are equal even when
        // brand, family or fuel number differ.
        if (o != null && o instanceof ValidModelInfo) {
            if (((ValidModelInfo) o).keyId == keyId) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Returning keyId keeps hashing consistent with equals, so equal entries land in the same
        // hash bucket.
        return keyId;
    }
}
