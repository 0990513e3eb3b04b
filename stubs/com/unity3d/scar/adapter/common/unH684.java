// Stand-in for Unity Ads SCAR common (com.unity3d.scar.adapter.common, obfuscated here as unH684): an
// error raised while loading an ad or collecting signals.
package com.unity3d.scar.adapter.common;

public class unH684 {
    private final String message;

    public unH684(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
