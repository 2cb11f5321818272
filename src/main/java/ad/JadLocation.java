/*
 * Mutable latitude and longitude pair with a validity test, an array form and a text form.
 */
package ad;

import androidx.annotation.NonNull;

/**
 * SDK用户地位信息携带
 */
public class JadLocation {
    public double latitude = 0.0d;
    public double longitude = 0.0d;

    public JadLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Invalid only when both values compare equal to 0.0 under Double.compare. So (0.0, 12.5) is
     * valid, and -0.0 or NaN count as nonzero.
     */
    public boolean isValid() {
        if (Double.compare(this.latitude, 0.0d) == 0 && Double.compare(this.longitude, 0.0d) == 0) {
            return false;
        }
        return true;
    }

    @NonNull
    public double[] toArray() {
        // Returns a new array on each call, with latitude at index 0 and longitude at index 1.
        return new double[]{this.latitude, this.longitude};
    }

    @Override
    public String toString() {
        return "JadLocation{lat=" + this.latitude + ", lon=" + this.longitude + '}';
    }
}
