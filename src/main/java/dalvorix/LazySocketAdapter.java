/*
 * Defers creating the real SocketAdapter until the first socket the selector supports, then keeps
 * it. selectedProtocol and configure forward to that delegate; without one, they return null or do
 * nothing. matches only asks the selector, and isSupported is always true.
 */
package dalvorix;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class LazySocketAdapter implements SocketAdapter {
    public final SocketAdapterFactoryBase selector;
    public SocketAdapter delegate;

    public LazySocketAdapter(SocketAdapterFactoryBase selector) {
        this.selector = selector;
    }

    @Override
    public boolean matches(final SSLSocket sslSocket) {
        // Asking the selector here never creates the delegate.
        return this.selector.supportsSocket(sslSocket);
    }

    @Override
    public String selectedProtocol(final SSLSocket sslSocket) throws NoSuchMethodException {
        SocketAdapter delegate = this.getDelegate(sslSocket);
        String string;
        if (delegate != null) {
            string = delegate.selectedProtocol(sslSocket);
        }
        else {
            // No delegate exists when the selector has rejected every socket seen so far.
            string = null;
        }
        return string;
    }

    @Override
    public void configure(final SSLSocket sslSocket, final String s, final List list) throws IOException, NoSuchMethodException {
        // The protocols list is checked before the lookup, so it is checked even when no delegate
        // exists.
        Preconditions2.checkParameter("protocols", (Object)list);
        SocketAdapter delegate = this.getDelegate(sslSocket);
        if (delegate != null) {
            delegate.configure(sslSocket, s, list);
        }
    }

    // Creates the delegate on first use, once the selector accepts the socket.
    public final synchronized SocketAdapter getDelegate(final SSLSocket sslSocket) throws NoSuchMethodException {
        // Synchronized so concurrent callers create at most one delegate. Once set, it is returned
        // for every later socket without asking the selector again.
        if (this.delegate == null) {
            if (this.selector.supportsSocket(sslSocket)) {
                this.delegate = this.selector.createAdapter(sslSocket);
            }
        }
        return this.delegate;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
