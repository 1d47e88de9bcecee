/*
 * Builds a multipart/form-data request body as an ordered map of named parts and writes it out on
 * demand. Callers add text fields and file descriptors, take the Content-Type header with its
 * boundary from getContentType, then call writeTo with the connection's output stream. writeTo can
 * run again and writes the same body. All output passes through CountingOutputStream, which
 * reports the running byte total to the optional ProgressListener after each write.
 */
package com.sec.android.app.sns3.svc.http;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * multipart/form-data body of an upload. Text fields and files are added by name; adding a name
 * again replaces its part, so a request that is composed again on retry sends each part once.
 * While the body is written, the listener hears the running count of bytes written so far.
 */
public class SnsCustomMultiPartEntity {

    public interface ProgressListener {
        void transferred(long num);
    }

    private static final String CRLF = "\r\n";
    private static final String CHARSET = "UTF-8";

    private final ProgressListener mListener;
    private final String mBoundary;
    /**
     * LinkedHashMap keeps the order of first insertion, and putting an existing name again keeps
     * its place, so a part added again on retry is still written where it first appeared.
     */
    private final Map<String, Object> mParts = new LinkedHashMap<String, Object>();
    /**
     * Read only for names whose current part is a file descriptor, so an entry left over when a
     * name is later added as text is never written.
     */
    private final Map<String, String> mFileNames = new LinkedHashMap<String, String>();

    public SnsCustomMultiPartEntity(ProgressListener listener) {
        mListener = listener;
        // Fixed for the entity's life, so getContentType and every writeTo of this instance agree
        // on the boundary.
        mBoundary = "SnsBoundary" + Long.toHexString(System.currentTimeMillis());
    }

    public void addPart(String name, String value) {
        mParts.put(name, value);
    }

    public void addPart(String name, String fileName, ParcelFileDescriptor file) {
        mParts.put(name, file);
        // A null file name falls back to the part name, so the header never carries a missing
        // filename.
        mFileNames.put(name, (fileName != null) ? fileName : name);
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /**
     * Writes every part in the order added, then the closing boundary. A file is read from its
     * start each time, and its descriptor stays open for the caller to close.
     */
    public void writeTo(OutputStream outstream) throws IOException {
        CountingOutputStream out = new CountingOutputStream(outstream, mListener);

        for (Map.Entry<String, Object> part : mParts.entrySet()) {
            StringBuilder header = new StringBuilder();
            // For a text part "message" holding "hi", the bytes are: --boundary CRLF,
            // Content-Disposition: form-data; name="message" CRLF, Content-Type: text/plain;
            // charset=UTF-8 CRLF CRLF, hi, CRLF.
            header.append("--").append(mBoundary).append(CRLF);
            header.append("Content-Disposition: form-data; name=\"").append(part.getKey()).append('"');

            if (part.getValue() instanceof ParcelFileDescriptor) {
                // The disposition line is left open above because files add a filename attribute
                // to that same line; text parts end it with a bare CRLF instead.
                header.append("; filename=\"").append(mFileNames.get(part.getKey())).append('"').append(CRLF);
                header.append("Content-Type: application/octet-stream").append(CRLF).append(CRLF);
                out.write(header.toString().getBytes(CHARSET));

                FileInputStream in = new FileInputStream(
                        ((ParcelFileDescriptor) part.getValue()).getFileDescriptor());
                // Rewinding to 0 lets a second writeTo, as on retry, send the whole file again
                // instead of going on from where the last read stopped.
                in.getChannel().position(0);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } else {
                header.append(CRLF).append("Content-Type: text/plain; charset=").append(CHARSET)
                        .append(CRLF).append(CRLF);
                out.write(header.toString().getBytes(CHARSET));
                // A part added with a null String is written as the text "null".
                out.write(String.valueOf(part.getValue()).getBytes(CHARSET));
            }
            out.write(CRLF.getBytes(CHARSET));
        }
        // The closing delimiter is the boundary with two trailing dashes; an entity with no parts
        // writes only this line.
        out.write(("--" + mBoundary + "--" + CRLF).getBytes(CHARSET));
        // The flush reaches the wrapped stream, but nothing here closes it: the caller keeps
        // ownership of the connection's stream.
        out.flush();
    }

    /**
     * Passes bytes through and reports the total written after each write.
     */
    private static class CountingOutputStream extends FilterOutputStream {
        private final ProgressListener mListener;
        private long mTransferred = 0L;

        CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            mListener = listener;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            mTransferred += len;
            if (mListener != null) {
                mListener.transferred(mTransferred);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            mTransferred++;
            if (mListener != null) {
                mListener.transferred(mTransferred);
            }
        }
    }
}
