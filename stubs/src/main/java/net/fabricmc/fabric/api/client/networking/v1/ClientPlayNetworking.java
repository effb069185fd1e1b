// Stand-in for Fabric API networking: the client's sending side. The integrated server is the only peer.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {

	/** Encodes the payload with its registered codec and hands what the server decodes to its receiver. */
	public static void send(CustomPacketPayload payload) {
		StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec =
				PayloadTypeRegistry.serverboundPlay().codec(payload.type());
		if (codec == null) {
			throw new IllegalArgumentException("no codec registered for payload " + payload.type().id());
		}
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		codec.encode(buf, payload);
		MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
		ServerPlayNetworking.receive(codec.decode(buf), server, server.player);
	}
}
