/*
 * Glide DataRewinder for ByteBuffer sources: the nested Factory builds one per buffer, and
 * rewindAndGet moves the position back to 0 so each decode attempt reads the same bytes from the
 * start. Cleanup does nothing because the buffer is neither copied nor released here.
 */
package app.ad.data;

import com.bumptech.glide.load.data.DataRewinder;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }

    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Casting to Buffer binds the call to Buffer.position(int), so it also runs on older Android
     * runtimes without ByteBuffer's covariant override; only the position moves and the limit
     * stays, so the same bytes are readable again.
     */
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        // position属性为buffer读写时的位置序号,默认为0.
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }
}
