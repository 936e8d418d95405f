/*
 * Reads a UDP stream addressed by a URI's host and port. open resolves the host, binds a datagram
 * socket to that address (joining the group when the address is multicast) and reports the
 * transfer start. read hands out the bytes of one received datagram at a time through a shared
 * buffer. close leaves the group, closes the socket and reports the transfer end only if open
 * succeeded.
 */
package dalvorix;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Objects;

/** A UDP data source. */
public final class UdpDataSource extends AbstractDataSource {
    public final byte[] packetBuffer = new byte[2000];
    /**
     * The packet reuses packetBuffer, so each receive overwrites the previous datagram, and any
     * datagram over 2000 bytes is truncated.
     */
    public final DatagramPacket packet = new DatagramPacket(packetBuffer, 0, 2000);
    public boolean opened;
    public Uri uri;
    public DatagramSocket socket;
    public MulticastSocket multicastSocket;
    public InetAddress address;
    /**
     * Counts the unread bytes of the current datagram, and the copy offset is the datagram length
     * minus this count. A 1200-byte datagram read with length 500 copies from offset 0, then from
     * 500, then the last 200 bytes from 1000.
     */
    public int packetRemaining;
    
    public UdpDataSource()
    {
        super(true);
    }
    
    @Override
    public final long open(final DataSpec dataSpec)
        throws DataSourceException
    {
        uri = dataSpec.uri;
        final String host = uri.getHost();
        Objects.requireNonNull(host);
        final int port = uri.getPort();
        transferInitializing(dataSpec);
        try {
            address = InetAddress.getByName(host);
            final InetSocketAddress socketAddress = new InetSocketAddress(address, port);
            
            // Set up either a multicast socket or a simple datagram socket.
            if (address.isMulticastAddress()) {
                multicastSocket = new MulticastSocket(socketAddress);
                multicastSocket.joinGroup(address);
                socket = multicastSocket;
            } else
                socket = new DatagramSocket(socketAddress);
            // Each receive then waits at most 8000 ms before failing with a timeout exception.
            socket.setSoTimeout(8000);
        } catch (SecurityException e) {
            throw new DataSourceException(2006, e);
        } catch (IOException e) {
            throw new DataSourceException(2001, e);
        }
        // Set only after the socket is ready, so a failed open never makes close report a transfer
        // end.
        opened = true;
        transferStarted(dataSpec);
        return -1L;
    }
    
    @Override
    public final int read(final byte[] buffer, final int offset, final int length)
    {
        try {
            if (length == 0) {
                return 0;
            }
            if (packetRemaining == 0) {
                // Receive the next packet from the socket.
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    throw new DataSourceException(2002, e);
                } catch (IOException e) {
                    throw new DataSourceException(2001, e);
                }
                packetRemaining = packet.getLength();
                // The whole datagram length is reported when it arrives, not once per copy.
                bytesTransferred(packetRemaining);
            }
            // Copy the unread bytes of the current packet.
            final int bytesToRead = Math.min(packetRemaining, length);
            System.arraycopy(packetBuffer, packet.getLength() - packetRemaining, buffer,
                offset, bytesToRead);
            packetRemaining -= bytesToRead;
            return bytesToRead;
        } catch (Throwable e) {
            // Any failure, including a checked DataSourceException, is rethrown unchanged even
            // though read declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public final void close()
    {
        uri = null;
        if (multicastSocket != null) {
            try {
                // A failure to leave the group is ignored, so the socket is still closed.
                multicastSocket.leaveGroup(address);
            } catch (IOException e) {
            }
            multicastSocket = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        address = null;
        packetRemaining = 0;
        if (opened) {
            opened = false;
            transferEnded();
        }
    }
    
    @Override
    public final Uri getUri()
    {
        return uri;
    }
    
    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown)
        throws T
    {
        // The cast to T is erased at runtime, so the throwable is thrown as it is.
        throw (T)thrown;
    }
}
