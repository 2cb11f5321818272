/*
 * Receives statistics for requests, starts, exposures, clicks and finishes, each with the timings,
 * session id or scheme given in its parameters, plus a general onEvent.
 */
package ad.loader;

public interface StatsListener {
    void onClick(long startTime, long finishTime, String sessionId, String launchScheme);

    void onEvent(String interactionScheme, String title);

    void onExposure(long sessionTime, long continualTime, String sessionId, String launchScheme);

    void onFinish(long startTime, long finishTime, String sessionId, String launchScheme);

    void onRequest(long duration, String scheme, String title);

    void onStart();
}
