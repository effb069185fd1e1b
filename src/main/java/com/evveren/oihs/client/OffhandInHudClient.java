/*
 * Writes one startup message through the shared mod logger when the client initialises; it does
 * nothing else.
 */
package com.evveren.oihs.client;

import com.evveren.oihs.OffhandInHud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Marked client-only, so it belongs only in the client environment.
 */
@Environment(EnvType.CLIENT)
public class OffhandInHudClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		OffhandInHud.LOGGER.info("[OffhandInHud] Client initialised.");
	}
}
