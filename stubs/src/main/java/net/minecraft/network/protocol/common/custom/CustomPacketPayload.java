// Stand-in for Minecraft's CustomPacketPayload: a mod's packet and the type it is registered under.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {

	Type<? extends CustomPacketPayload> type();

	static <T extends CustomPacketPayload> Type<T> createType(String id) {
		return new Type<>(Identifier.withDefaultNamespace(id));
	}

	record Type<T extends CustomPacketPayload>(Identifier id) {
	}
}
