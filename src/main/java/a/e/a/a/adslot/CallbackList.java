/*
 * Holds a double and reports it as an int through Math.round, so 2.5 gives 3.
 */
package a.e.a.a.adslot;

import app.engine.ads.sdk.value.IntConvertible;

public class CallbackList implements IntConvertible {
    public double value;

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public int asInt() {
        return (int) Math.round(value);
    }
}
