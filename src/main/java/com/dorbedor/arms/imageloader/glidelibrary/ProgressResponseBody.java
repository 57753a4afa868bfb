/*
 * Wraps an OkHttp response body and passes every read through a counting source. After each read
 * it calls the callback with the url, the percentage read so far and whether reading has ended.
 * Type and length come unchanged from the wrapped body.
 */
package com.dorbedor.arms.imageloader.glidelibrary;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Description：下载进度
 * Wraps a response body and reports the share of bytes read, in percent, as the body is consumed.
 */
public class ProgressResponseBody extends ResponseBody {

    private final String url;
    private final ProgressCallback callback;
    private final ResponseBody responseBody;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ProgressCallback callback, ResponseBody responseBody) {
        this.url = url;
        this.callback = callback;
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The buffered source is built once and then reused. The running total therefore lives in
        // one source object and counts across every read of this body.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // This is the wrapped body's length, which is -1 when the server sent none.
                    long fullLength = contentLength();
                    if (bytesRead != -1) {
                        totalBytesRead += bytesRead;
                    }
                    // An unknown length (-1) reports 0 until the end.
                    int progress = fullLength > 0 ? (int) (totalBytesRead * 100 / fullLength) : 0;
                    // At end of stream (-1) the progress is forced to 100 and ended is true. Ended
                    // is also true as soon as the total equals a known length.
                    callback.onProgress(url, bytesRead == -1 ? 100 : progress, bytesRead == -1 || totalBytesRead == fullLength);
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }

    /**
     * The callback is invoked on each read, on whatever thread consumes the body.
     */
    public interface ProgressCallback {
        void onProgress(String url, int progress, boolean ended);
    }
}
