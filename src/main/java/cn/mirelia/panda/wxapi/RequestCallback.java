/*
 * Single-method callback that asks its implementer to begin loading its data.
 */
package cn.mirelia.panda.wxapi;

public interface RequestCallback {
    void requestData();
}
