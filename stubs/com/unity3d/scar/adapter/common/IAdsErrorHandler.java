// Stand-in for Unity Ads SCAR common (IAdsErrorHandler): the handler that receives the adapter's
// errors.
package com.unity3d.scar.adapter.common;

public interface IAdsErrorHandler<T> {
    void handleError(T error);
}
