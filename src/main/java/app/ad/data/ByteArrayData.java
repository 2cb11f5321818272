/*
 * Wraps a byte array as a Glide Resource so raw bytes can pass through Glide's pipeline; the size
 * is the array length, and recycling does nothing because the array is not taken from a pool here.
 */
package app.ad.data;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

public class ByteArrayData implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayData(byte[] data) {
        // Rejects null up front, so get and getSize never see a null array.
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @NonNull
    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
