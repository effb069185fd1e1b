// Stand-in for Fabric Loader: loads the mods (jars, or a mods folder) with the game stand-in in a class loader of
// their own, applies their mixins with the real Mixin library, calls their entrypoints and starts the game.
package loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
	static GameClassLoader loader;
	private static IMixinTransformer transformer;

	/** Usage: Launcher MOD_JAR_OR_MODS_FOLDER... */
	public static void main(String[] args) throws Exception {
		startGame(boot(Arrays.stream(args).map(Path::of).toList()));
	}

	/** Sets Mixin up for the mods' configs and calls their main, then their client entrypoints, once. */
	public static ClassLoader boot(List<Path> mods) throws Exception {
		List<URL> urls = new ArrayList<>(List.of(Launcher.class.getProtectionDomain().getCodeSource().getLocation()));
		for (Path mod : mods) {
			if (Files.isDirectory(mod) && !Files.exists(mod.resolve("fabric.mod.json"))) {
				try (Stream<Path> files = Files.list(mod)) {
					for (Path jar : files.filter(f -> f.toString().endsWith(".jar")).sorted().toList()) {
						urls.add(jar.toUri().toURL());
					}
				}
			} else {
				urls.add(mod.toUri().toURL());
			}
		}
		loader = new GameClassLoader(urls.toArray(URL[]::new));
		List<JsonObject> metadata = new ArrayList<>();
		for (URL json : Collections.list(loader.findResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(json.openStream(), StandardCharsets.UTF_8)) {
				metadata.add(new JsonParser().parse(reader).getAsJsonObject());
			}
		}

		MixinBootstrap.init();
		for (JsonObject mod : metadata) {
			for (JsonElement config : array(mod, "mixins")) {
				Mixins.addConfiguration(config.isJsonObject()
						? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
			}
		}
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		StandInMixinService service = (StandInMixinService) MixinService.getService();
		service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
		transformer = service.createTransformer();

		for (String kind : List.of("main", "client")) {
			for (JsonObject mod : metadata) {
				for (JsonElement entrypoint : array(mod.getAsJsonObject("entrypoints"), kind)) {
					Object instance = loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
					instance.getClass().getMethod(kind.equals("main") ? "onInitialize" : "onInitializeClient").invoke(instance);
				}
			}
		}
		return loader;
	}

	/** Plays a fresh world of the game in the mods' class loader. */
	public static void startGame(ClassLoader loader) throws Exception {
		loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	private static JsonArray array(JsonObject object, String key) {
		return object != null && object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
	}

	/**
	 * Loads the game's and the mods' classes itself, each through Mixin's transformer; everything else, this
	 * launcher included, comes from the parent.
	 */
	static final class GameClassLoader extends URLClassLoader {

		GameClassLoader(URL[] urls) {
			super(urls, Launcher.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				URL url = loaded != null || name.startsWith("loader.") ? null : findResource(name.replace('.', '/') + ".class");
				if (url != null) {
					try (InputStream in = url.openStream()) {
						byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
						loaded = defineClass(name, bytes, 0, bytes.length);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
				}
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		}
	}
}
