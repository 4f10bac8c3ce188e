// Stand-in for Forge's mod loading (the host's part): checks the mod against META-INF/mods.toml, gives it
// its event bus, registers its nested @Mod.EventBusSubscriber classes, constructs it, then fires the
// registry event and, on a client, the renderer registration. One mod is loaded once per JVM.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static Object loaded;

    private ModLoader() {}

    @SuppressWarnings("unchecked")
    public static synchronized <T> T load(Class<T> modClass, Dist dist) throws ReflectiveOperationException, IOException {
        if (loaded != null) return (T) loaded;
        FMLEnvironment.dist = dist;
        String modId = modClass.getAnnotation(Mod.class).value();
        if (!listed(modId)) throw new IllegalStateException("META-INF/mods.toml does not list mod " + modId);

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.begin(modBus);
        // Only classes nested in the mod class are registered here, and their modid is not
        // checked, whereas Forge registers each subscriber class its scan finds for the mod.
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(nested);
            }
        }
        T mod = modClass.getDeclaredConstructor().newInstance();
        // Only the entity type registry gets a registry event here, whereas Forge posts one for
        // each registry.
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        if (dist == Dist.CLIENT) modBus.post(new EntityRenderersEvent.RegisterRenderers());
        loaded = mod;
        return mod;
    }

    private static boolean listed(String modId) throws IOException {
        Pattern line = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"" + Pattern.quote(modId) + "\"");
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (InputStream in = url.openStream()) {
                if (line.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)).find()) return true;
            }
        }
        return false;
    }
}
