// Stand-in for the Unity Ads network, which is not rebuilt: the show listener.
package com.unity3d.ads;

public interface a_2 {
    void a(g_2 error, String message);

    void a(String placementId, e_2 result);
}
