/*
 * The constructor accepts five values but keeps none, so instances hold no state.
 */
package app.sampling;

public class SamplerConfig {
    public SamplerConfig(int count, long firstValue, long secondValue, int width, int height) {
    }
}
