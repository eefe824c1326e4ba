/*
 * Callback that receives the name and list position of a selected premium request.
 */
package com.welmelio.material.dashboard.v2.utils;

public interface OnPremiumRequestSelectedListener {
    void OnPremiumRequestSelected(String name, int pos);
}
