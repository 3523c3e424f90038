package app.voice.sdk.tracking;

/**
 * Reports what happens on an ad's page; a page controller may be given one.
 */
public interface Tracker {
}
