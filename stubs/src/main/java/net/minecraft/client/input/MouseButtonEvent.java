// Stand-in for Minecraft's MouseButtonEvent: where a button went down or up, and whether shift was held.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, boolean hasShiftDown) {
}
