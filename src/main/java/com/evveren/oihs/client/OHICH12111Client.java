/*
 * Fabric calls this entry point only on the client, and its hook is empty.
 */
package com.evveren.oihs.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class OHICH12111Client implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
