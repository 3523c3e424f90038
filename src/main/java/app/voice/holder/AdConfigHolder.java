/*
 * Wraps a single ad data object in a holder whose public field callers may reassign.
 */
package app.voice.holder;

import androidx.annotation.NonNull;

import app.voice.sdk.data.AdData;

public class AdConfigHolder {
    public AdData config;

    public AdConfigHolder(@NonNull AdData config) {
        this.config = config;
    }
}
