/*
 * Fabric calls this entry point on startup, and all it does is log a greeting through the shared
 * logger.
 */
package com.evveren.oihs;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OHICH12111 implements ModInitializer {
    /**
     * Also names the logger below.
     */
    public static final String MOD_ID = "ohich-12111";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hello Fabric world!");
    }
}
