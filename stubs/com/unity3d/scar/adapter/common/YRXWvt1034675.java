// Stand-in for Unity Ads SCAR common (obfuscated here as YRXWvt1034675): the handler that receives the
// adapter's errors.
package com.unity3d.scar.adapter.common;

public interface YRXWvt1034675<T> {
    void handleError(T error);
}
