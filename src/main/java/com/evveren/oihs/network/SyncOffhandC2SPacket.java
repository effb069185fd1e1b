/*
 * Network payload carrying a single Action. STREAM_CODEC encodes only the enum, with no slot or
 * count data.
 */
package com.evveren.oihs.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SyncOffhandC2SPacket(Action action) implements CustomPacketPayload {

    /**
     * Actions travel by ordinal through writeEnum, so the order of the constants is part of the
     * wire format.
     */
    public enum Action {
        PICKUP,
        PLACE,
        SWAP,
        PLACE_ONE
    }

    public static final CustomPacketPayload.Type<SyncOffhandC2SPacket> TYPE =
            CustomPacketPayload.createType("offhandinhud_sync_offhand");

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncOffhandC2SPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> buf.writeEnum(pkt.action()),
                    buf -> new SyncOffhandC2SPacket(buf.readEnum(SyncOffhandC2SPacket.Action.class))
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
