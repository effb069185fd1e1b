// Stand-in for Fabric Loader's API: the "client" entrypoint that a mod names in fabric.mod.json.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
