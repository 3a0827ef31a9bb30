/*
 * Static stream helpers. The private constructor keeps the class from being instantiated.
 */
package com.umeng.comm.core.nets.uitls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Network helpers.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String convertStreamToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until read returns -1, writing only n bytes each time because
            // a chunk may be short.
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            // Decoding all the bytes at once keeps a multi-byte UTF-8 character that spans two
            // chunks intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
