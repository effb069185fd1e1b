// Stand-in for Minecraft's packet buffer: bytes written in order and read back in the same order.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
	private final ByteBuffer bytes = ByteBuffer.allocate(1024);
	private int readerIndex;

	public void writeInt(int value) {
		bytes.putInt(value);
	}

	public int readInt() {
		int value = bytes.getInt(readerIndex);
		readerIndex += Integer.BYTES;
		return value;
	}

	/** Written as the constant's ordinal. */
	public void writeEnum(Enum<?> value) {
		writeInt(value.ordinal());
	}

	public <T extends Enum<T>> T readEnum(Class<T> type) {
		return type.getEnumConstants()[readInt()];
	}
}
