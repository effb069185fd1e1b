/*
 * Network payload carrying an offhand interaction mode and a slot index. The factory methods cover
 * each mode. Every mode except PICKUP_THEN_SWAP sends -1 as the index, since only that mode names
 * a slot. CODEC writes the enum and then the int, and reads them back in the same order. Both
 * sides must keep that field order.
 */
package com.evveren.oihs.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SwapOffhandPacket(Mode mode, int slotIndex) implements CustomPacketPayload {

    /**
     * writeEnum sends constants by ordinal, so reordering or inserting constants changes what a
     * packet means between a mismatched client and server.
     */
    public enum Mode {
        SWAP,
        PLACE_ONE,
        PICKUP_HALF,
        STACK_ONTO_OFFHAND,
        OFFHAND_TO_CONTAINER,
        PICKUP_THEN_SWAP
    }

    public static SwapOffhandPacket swap() {
        return new SwapOffhandPacket(Mode.SWAP, -1);
    }

    public static SwapOffhandPacket placeOne() {
        return new SwapOffhandPacket(Mode.PLACE_ONE, -1);
    }

    public static SwapOffhandPacket pickupHalf() {
        return new SwapOffhandPacket(Mode.PICKUP_HALF, -1);
    }

    public static SwapOffhandPacket stackOntoOffhand() {
        return new SwapOffhandPacket(Mode.STACK_ONTO_OFFHAND, -1);
    }

    public static SwapOffhandPacket offhandToContainer() {
        return new SwapOffhandPacket(Mode.OFFHAND_TO_CONTAINER, -1);
    }

    /**
     * This is the only factory whose slot index comes from the caller. The value is not
     * range-checked here.
     */
    public static SwapOffhandPacket pickupThenSwap(int slotIndex) {
        return new SwapOffhandPacket(Mode.PICKUP_THEN_SWAP, slotIndex);
    }

    public static final CustomPacketPayload.Type<SwapOffhandPacket> TYPE =
            CustomPacketPayload.createType("offhandinhud_swap");

    public static final StreamCodec<RegistryFriendlyByteBuf, SwapOffhandPacket> CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        buf.writeEnum(pkt.mode());
                        buf.writeInt(pkt.slotIndex());
                    },
                    buf -> new SwapOffhandPacket(
                            buf.readEnum(SwapOffhandPacket.Mode.class),
                            buf.readInt()
                    )
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
