// Stand-in host's weaving (not the real game's launcher): the real Mixin library applies the mod's mixins to the stand-in classes.
package standin;

import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class Weaver {
    private static boolean applied;

    // Must run before the first stand-in class loads: the classes load already woven.
    public static synchronized void apply(boolean client) {
        if (applied) {
            return;
        }
        applied = true;
        MixinBootstrap.init();
        // Each phase has its own environment: all are told the side, so the config's "client" mixins apply on a client boot.
        for (MixinEnvironment.Phase phase : new MixinEnvironment.Phase[] {MixinEnvironment.Phase.PREINIT, MixinEnvironment.Phase.INIT, MixinEnvironment.Phase.DEFAULT}) {
            MixinEnvironment.getEnvironment(phase).setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        }
        Mixins.addConfiguration("afterdeath.mixins.json");
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start Mixin", e);
        }
        // The weaving runs as a java.lang.instrument transformer installed through Byte Buddy, not
        // in a launcher's class loader; a null result from transform keeps the class bytes
        // unchanged.
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/") && !name.startsWith("com/example/examplemod/mixin/")) {
                    return null;
                }
                String dotted = name.replace('/', '.');
                try {
                    return MixinService.transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    failures.add(t);
                    return null;
                }
            }
        });
        // Load every target now, so that a mixin that cannot apply stops the boot here.
        for (String target : targets(client)) {
            try {
                Class.forName(target, false, Weaver.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                failures.add(e);
            }
        }
        if (!failures.isEmpty()) {
            IllegalStateException error = new IllegalStateException("afterdeath mixins failed to apply");
            failures.forEach(error::addSuppressed);
            throw error;
        }
        System.out.println("Mixins applied: afterdeath.mixins.json");
    }

    private static final List<Throwable> failures = new ArrayList<>();

    // The classes named by the @Mixin annotations of the config's mixins (common and client alike).
    private static Set<String> targets(boolean client) {
        Set<String> targets = new TreeSet<>();
        try (InputStream in = Weaver.class.getClassLoader().getResourceAsStream("afterdeath.mixins.json")) {
            JsonObject config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> mixins = new ArrayList<>();
            for (String list : client ? new String[] {"mixins", "client"} : new String[] {"mixins", "server"}) {
                if (config.has(list)) {
                    config.getAsJsonArray(list).forEach(e -> mixins.add(config.get("package").getAsString() + "." + e.getAsString()));
                }
            }
            for (String mixin : mixins) {
                ClassNode node = new MixinService().getClassNode(mixin);
                for (AnnotationNode annotation : node.invisibleAnnotations) {
                    if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                        // Only the class literals in the annotation's value are read, so targets
                        // named as strings in its targets element, which Mixin also accepts, are
                        // not loaded early here.
                        for (Object type : (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1)) {
                            targets.add(((Type) type).getClassName());
                        }
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read afterdeath.mixins.json", e);
        }
        return targets;
    }
}
