package com.facebook.ads.internal.cache;

/** Stand-in for a Facebook Audience Network SDK internal in this project: a cache batch is done. */
public interface CacheBatchListener {

    void onBatchComplete();
}
