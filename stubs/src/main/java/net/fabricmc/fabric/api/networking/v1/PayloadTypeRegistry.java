// Stand-in for Fabric API networking: the codecs registered for serverbound play payloads.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry SERVERBOUND_PLAY = new PayloadTypeRegistry();

	private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

	public static PayloadTypeRegistry serverboundPlay() {
		return SERVERBOUND_PLAY;
	}

	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		// A second register of the same type silently replaces the codec here. Fabric API instead
		// rejects a duplicate registration, and it returns the type with its codec.
		codecs.put(type, codec);
	}

	/** The codec registered for a type, or null. */
	@SuppressWarnings("unchecked")
	public StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec(CustomPacketPayload.Type<?> type) {
		return (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) codecs.get(type);
	}
}
