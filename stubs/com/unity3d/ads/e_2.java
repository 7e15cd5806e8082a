// Stand-in for the Unity Ads network, which is not rebuilt: how a shown ad finished.
package com.unity3d.ads;

public enum e_2 {
    COMPLETED
}
