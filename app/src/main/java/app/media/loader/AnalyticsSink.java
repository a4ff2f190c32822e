/*
 * Sends named analytics event bundles and takes a breadcrumb client.
 */
package app.media.loader;

import android.os.Bundle;

import crash.BreadcrumbClient;

public interface AnalyticsSink {
    void sendAnalyticsEvent(Bundle bundle, String name);

    void setClient(BreadcrumbClient client);
}
