/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.nativeads;

public class NativeAdRequest {
    public enum CachingPolicy { NOTHING, STATIC_ONLY, ALL }

    public enum CreativeType { ALL, STATIC_ONLY, VIDEO_ONLY }

    private CachingPolicy cachingPolicy = CachingPolicy.ALL;
    private CreativeType creativeType = CreativeType.ALL;

    public NativeAdRequest setCachingPolicy(CachingPolicy cachingPolicy) {
        this.cachingPolicy = cachingPolicy;
        return this;
    }

    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        this.creativeType = creativeType;
        return this;
    }
}
