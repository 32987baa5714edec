/*
 * Bean holding web ids; the setter stores the caller's array itself, uncopied.
 */
package com.cyrotia.fleet.webview.data;

public class RefreshWebId {
    private int[] webIds;

    public int[] getWebIds() {
        return webIds;
    }

    public void setWebIds(int[] webIds) {
        this.webIds = webIds;
    }

}
