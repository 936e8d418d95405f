/*
 * Adapts Bouncy Castle JSSE sockets for protocol negotiation. Whether the provider is present is
 * decided once, at class load. `getSelectedProtocol` reads the application protocol the handshake
 * agreed on. `setProtocols` writes the wanted protocol names into the socket's parameters, but
 * only for sockets that `supportsAlpn` accepts.
 */
package dalvorix;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BcAlpnProvider
        implements TlsSocketAdapter {

    public static final boolean available;

    static {
        boolean b = false;
        try {
            // The false argument loads the class without running its static initializers. A
            // `ClassNotFoundException` leaves `available` false.
            Class.forName(
                    "org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false,
                    Guards.class.getClassLoader());
            b = true;
        } catch (ClassNotFoundException e) {
            // ignore
        }
        available = b;
    }

    public static final SocketAdapterFactory adapterFactory = new SocketAdapterFactory();

    @Override
    public boolean supportsAlpn(final SSLSocket sslSocket) {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    /**
     * Returns the protocol agreed upon by client and server, or null if no protocol was agreed
     * upon.
     */
    @Override
    public String getSelectedProtocol(final SSLSocket sslSocket) {
        // The cast requires a Bouncy Castle socket; any other `SSLSocket` throws
        // `ClassCastException` here.
        final String protocol = ((BCSSLSocket) sslSocket).getApplicationProtocol();

        // an empty protocol counts as none
        if (protocol != null && !protocol.equals("")) {
            return protocol;
        }
        return null;
    }

    /**
     * Sets the list of protocols this client is interested in negotiating during the TLS
     * handshake.
     */
    @Override
    public void setProtocols(final SSLSocket sslSocket,
                             final String s,
                             final List protocols) {
        // A null protocol list is rejected before the socket is touched.
        NullChecks.checkParam("protocols", protocols);
        if (supportsAlpn(sslSocket)) {
            final BCSSLSocket sslSocket_ = (BCSSLSocket) sslSocket;
            final BCSSLParameters sslParameters = sslSocket_.getParameters();
            final PlatformHelper helper = PlatformHelper.INSTANCE;
            // The parameters are read, given the converted protocol names as an array, and written
            // back as a whole.
            sslParameters.setApplicationProtocols(
                (String[]) AlpnUtils.protocolNames(protocols).toArray(new String[0]));
            sslSocket_.setParameters(sslParameters);
        }
    }

}
