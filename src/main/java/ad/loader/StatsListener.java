package ad.loader;

/**
 * Callbacks for request, exposure, click and finish statistics, plus free-form events.
 */
public interface StatsListener {
    void onClick(long j, long j2, String str, String str2);

    void onEvent(String str, String str2);

    void onExposure(long j, long j2, String str, String str2);

    void onFinish(long j, long j2, String str, String str2);

    void onRequest(long j, String str, String str2);

    void onStart();
}
