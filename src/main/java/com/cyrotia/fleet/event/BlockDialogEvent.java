/*
 * Carries a single show/hide flag that is fixed at construction and read through isShow.
 */
package com.cyrotia.fleet.event;

public class BlockDialogEvent {

    private boolean isShow;

    public BlockDialogEvent(boolean isShow){
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
