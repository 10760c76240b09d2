package com.welnenia.freerdpcore.entity;

/**
 * Reply whose data is a single int, e.g. the device binding: 0 bound, 1 waiting for the admin.
 */
public class CommonResult extends BaseResult {
    /**
     * An int field defaults to 0, the same value as bound.
     */
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
