package app.sampling;

/**
 * 采样事件监听
 *
 */
public interface SampleListener {
    /**
     * 采样开始(数据点：按下点)
     *
     * @param startSamplePoint 按下点
     */
    void onSampleStart(SamplePoint startSamplePoint);

    /**
     * 采样中间点(数据点：滑动点)
     *
     * @param samplePoint 滑动点
     */
    void onSamplePoint(SamplePoint samplePoint);

    /**
     * 采样结束(数据点：抬起点)
     *
     * @param endSamplePoint 抬起点
     */
    void onSampleEnd(SamplePoint endSamplePoint);
}
