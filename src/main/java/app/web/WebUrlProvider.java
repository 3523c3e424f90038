package app.web;

import app.api.AdApiClient;

/**
 * The address of the ads' web landing page, a setting beside the ad server's.
 */
public class WebUrlProvider {
    /**
     * Public and changeable; getUrl returns whatever was set last.
     */
    public static String url = AdApiClient.DEFAULT_BASE_URL + "web/landing";

    public static String getUrl() {
        return url;
    }
}
