package app.voice.sdk.data;

/**
 * One ad's data as the module's holders keep it.
 */
public class AdData {
}
