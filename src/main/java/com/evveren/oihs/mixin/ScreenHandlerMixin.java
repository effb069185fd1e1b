/*
 * Declares a Mixin on the container menu class. The body adds no fields, methods or injections.
 */
package com.evveren.oihs.mixin;

import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(AbstractContainerMenu.class)
public abstract class ScreenHandlerMixin {
}
