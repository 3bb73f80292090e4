/*
 * Streams a file as an OkHttp request body in 8 KB chunks. After each chunk it posts a progress
 * Resource to the LiveData. contentLength reports the file size, which is also the total used for
 * the percentage.
 */
package quavatra.qh.com.quavatra.net.retrofitwithrxjava.uploadutils;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import quavatra.qh.com.quavatra.bean.basebean.Resource;

/**
 * The body of one uploaded file. While it is written, the percentage sent so far is posted to the
 * LiveData as a progress Resource.
 */
public class UploadFileRequestBody extends RequestBody {

    public final File file;
    public final MutableLiveData liveData;

    public UploadFileRequestBody(File file, MutableLiveData liveData) {
        this.file = file;
        this.liveData = liveData;
    }

    @Override
    public MediaType contentType() {
        // Each file is labelled multipart/form-data whatever its real type.
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The file is measured again here, so if the file changes between contentLength and
        // writeTo, the percentage is taken against the new size.
        long total = contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        // Try-with-resources closes the stream even when a write throws.
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                // The product is taken in long before dividing, then cast. For example, 16384 of
                // 32768 bytes gives 50. An empty file never enters the loop, because read returns
                // -1 at once, so total 0 is never divided by.
                liveData.postValue(Resource.progress((int) (written * 100 / total), total));
            }
        }
    }
}
