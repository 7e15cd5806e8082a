// Stand-in for the Unity Ads network, which is not rebuilt: why an ad could not be shown.
package com.unity3d.ads;

public enum g_2 {
    INVALID_ARGUMENT
}
