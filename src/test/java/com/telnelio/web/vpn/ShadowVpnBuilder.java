package com.telnelio.web.vpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.StandardProtocolFamily;
import java.net.UnknownHostException;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's java.net has no InetAddress.parseNumericAddress, which VpnService.Builder's String
 * overloads call on a phone; these parse the numeric address with the JVM's own InetAddress.
 * establish() stands in for the tun device (a device, not rebuilt): the service gets one end of a
 * Unix-domain socket pair; the other end, phoneSide, is the phone's network side, where what the
 * service writes to the tun arrives (collected one IPv4 packet each in fromTun) and what is
 * written there the service reads.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /**
     * Replaced on every establish(); tests write to it to reach the service and read the service's
     * output from fromTun.
     */
    public static SocketChannel phoneSide;
    public static final List<byte[]> fromTun = new CopyOnWriteArrayList<>();
    private static SocketChannel serviceSide; // holds the channel that owns the service's fd

    @RealObject
    private VpnService.Builder real;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) throws UnknownHostException {
        return real.addAddress(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) throws UnknownHostException {
        return real.addRoute(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) throws UnknownHostException {
        return real.addDnsServer(InetAddress.getByName(address));
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
        if (phoneSide != null) {
            phoneSide.close(); // the earlier tun is gone: its reader sees the end
        }
        // A fresh temporary directory per call keeps socket paths apart; the file is deleted once
        // the pair is connected.
        Path path = Files.createTempDirectory("tun").resolve("tun0");
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(UnixDomainSocketAddress.of(path));
            // Connect before accept on one thread: the pending connection waits in the backlog
            // until accept takes it.
            serviceSide = SocketChannel.open(UnixDomainSocketAddress.of(path));
            phoneSide = server.accept();
        }
        Files.delete(path);
        fromTun.clear();
        final SocketChannel side = phoneSide;
        new Thread(() -> {
            try {
                // First four IPv4 header bytes; bytes 2 and 3 hold the big-endian total length.
                // Example: 45 00 00 3c gives a 60-byte packet, the 4 bytes already read plus 56
                // more.
                ByteBuffer head = ByteBuffer.allocate(4);
                while (readFully(side, head)) {
                    // The 0xffff mask keeps lengths over 32767 from turning negative.
                    ByteBuffer packet = ByteBuffer.allocate(head.getShort(2) & 0xffff).put(head.array());
                    if (!readFully(side, packet)) {
                        break;
                    }
                    fromTun.add(packet.array());
                    head.clear();
                }
            } catch (IOException ignored) {
                // the tun was closed
            }
        }).start();
        Field fd = serviceSide.getClass().getDeclaredField("fd");
        fd.setAccessible(true);
        return new ParcelFileDescriptor((FileDescriptor) fd.get(serviceSide));
    }

    /**
     * Returns false when the stream ends, even if part of the buffer was read.
     */
    private static boolean readFully(SocketChannel channel, ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) < 0) {
                return false;
            }
        }
        return true;
    }
}
