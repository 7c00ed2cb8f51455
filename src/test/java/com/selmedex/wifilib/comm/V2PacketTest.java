/*
 * Builds set-up-network frames with Process_A1_SETUP_NET and checks that V2Packet.splitPacket
 * reads them back. The length is little-endian and the CRC trails the frame, low byte first. A
 * corrupted frame is refused, and frames that arrive in pieces through one FifoByteBuffer are
 * reassembled.
 */
package com.selmedex.wifilib.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.selmedex.wifilib.comm.Bean.SetupNetBean;
import com.selmedex.wifilib.comm.processer.Process_A1_SETUP_NET;
import com.selmedex.wifilib.comm.util.CRC16Utils;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class V2PacketTest {

    private static byte[] setupNetFrame(String ssid, String password) {
        Process_A1_SETUP_NET process = new Process_A1_SETUP_NET();
        process.convert2Data(new SetupNetBean(ssid, password));
        return process.constructPacket();
    }

    @Test
    public void builtFrameDecodesBackWithItsCrc() throws IOException {
        byte[] frame = setupNetFrame("lab", "pw");
        // The length sits in bytes 1 and 2, and the CRC sits at len - 1 and len: for len 12 the
        // CRC covers bytes 0 to 10, its low byte at 11 and its high byte at 12.
        int len = (frame[1] & 0xFF) | (frame[2] & 0xFF) << 8;
        // CRC-16/MODBUS over start byte, length, cmd and data, low byte first.
        int crc = CRC16Utils.getCRC(frame, 0, len - 1);
        assertEquals(crc & 0xFF, frame[len - 1] & 0xFF);
        assertEquals(crc >> 8, frame[len] & 0xFF);
        // Also pins the algorithm to the standard check value of the ASCII digits 1 to 9.
        assertEquals(0x4B37, CRC16Utils.getCRC("123456789".getBytes(StandardCharsets.US_ASCII), 0, 9));

        List<V2Packet> packets = new ArrayList<>();
        V2Packet.splitPacket(new FifoByteBuffer(frame), packets::add);
        assertEquals(1, packets.size());
        assertEquals((byte) 0xA1, packets.get(0).getCmd());
        // The SSID and password travel as one UTF-8 text joined by a newline.
        assertArrayEquals("lab\npw".getBytes(StandardCharsets.UTF_8), packets.get(0).getData());
    }

    @Test
    public void frameWithBadCrcIsRefused() {
        byte[] frame = setupNetFrame("lab", "pw");
        // Byte 5 lies inside the CRC-covered span, so the check fails and splitPacket throws
        // instead of handing out the frame.
        frame[5] ^= 0x01;
        assertThrows(IOException.class, () -> V2Packet.splitPacket(new FifoByteBuffer(frame), p -> { }));
    }

    @Test
    public void splitAndPaddedBytesAreReassembled() throws IOException {
        byte[] first = setupNetFrame("net-one", "secret-1");
        byte[] second = setupNetFrame("b", "c"); // short: zero-padded to 20 bytes
        FifoByteBuffer buffer = new FifoByteBuffer(256);
        List<V2Packet> packets = new ArrayList<>();

        buffer.write(first, 0, 7);
        // Seven bytes are no whole frame, so none is handed out and the bytes stay buffered for
        // the next call.
        assertEquals(0, V2Packet.splitPacket(buffer, packets::add));
        buffer.write(first, 7, first.length - 7);
        buffer.write(second, 0, second.length);
        // The remaining bytes and the padded second frame give exactly two packets, in the order
        // they arrived.
        assertEquals(2, V2Packet.splitPacket(buffer, packets::add));

        assertArrayEquals("net-one\nsecret-1".getBytes(StandardCharsets.UTF_8), packets.get(0).getData());
        assertArrayEquals("b\nc".getBytes(StandardCharsets.UTF_8), packets.get(1).getData());
    }
}
