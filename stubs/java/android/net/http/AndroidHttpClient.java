// A small replacement for android.net.http.AndroidHttpClient, which left the SDK and which no
// registry serves as a jar: an HTTP client sending a given User-Agent, handing each request on to
// Apache httpclient 4.5 with a thread-safe connection pool. It leaves Content-Encoding to the
// caller and reads each reply body into memory, so the pooled connection is free once execute
// returns, whether or not the caller reads the body.
// It brings its own socket factories: the android.jar classes of the same names as httpclient's
// org.apache.http.conn.ssl / ConnectTimeoutException (loaded first under Robolectric) lack members
// that httpclient's SSLConnectionSocketFactory and connection operator use.
package android.net.http;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends CloseableHttpClient {
    private final CloseableHttpClient client;

    private AndroidHttpClient(String userAgent) {
        PoolingHttpClientConnectionManager pool = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", new Sockets(false))
                        .register("https", new Sockets(true)).build());
        client = HttpClients.custom().setConnectionManager(pool).setUserAgent(userAgent)
                .disableContentCompression().build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    @Override
    protected CloseableHttpResponse doExecute(HttpHost target, HttpRequest request, HttpContext context)
            throws IOException {
        CloseableHttpResponse response = client.execute(target, request, context);
        try {
            if (response.getEntity() != null) {
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
        } finally {
            response.close();
        }
        return response;
    }

    @Override
    public void close() throws IOException {
        client.close();
    }

    @Override
    public HttpParams getParams() {
        return client.getParams();
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        return client.getConnectionManager();
    }

    /** Plain or TLS sockets; a connect timeout becomes ConnectTimeoutException. */
    private static final class Sockets implements ConnectionSocketFactory {
        private final boolean tls;

        Sockets(boolean tls) {
            this.tls = tls;
        }

        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket sock = socket != null ? socket : new Socket();
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            try {
                sock.connect(remoteAddress, connectTimeout);
            } catch (SocketTimeoutException e) {
                sock.close();
                throw new ConnectTimeoutException("Connect to " + host + " timed out");
            }
            if (!tls) {
                return sock;
            }
            SSLSocket ssl = (SSLSocket) ((javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault())
                    .createSocket(sock, host.getHostName(), remoteAddress.getPort(), true);
            ssl.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host.getHostName(), ssl.getSession())) {
                ssl.close();
                throw new SSLPeerUnverifiedException("Host name " + host.getHostName() + " not verified");
            }
            return ssl;
        }
    }
}
