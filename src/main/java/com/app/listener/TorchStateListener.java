/*
 * Callback interface declaring one method, onTorchOn, with no arguments or result.
 */
package com.app.listener;

public interface TorchStateListener {
    void onTorchOn();
}
