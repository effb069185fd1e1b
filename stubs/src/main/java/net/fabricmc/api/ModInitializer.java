// Stand-in for Fabric Loader's API: the "main" entrypoint that a mod names in fabric.mod.json.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
