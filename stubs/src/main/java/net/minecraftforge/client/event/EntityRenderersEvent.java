// Stand-in for Forge 47's EntityRenderersEvent (not the real Forge): mod-bus events to add model layer definitions and, once renderers exist, layers.
package net.minecraftforge.client.event;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.eventbus.api.Event;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final EntityModelSet models;

        public RegisterLayerDefinitions(EntityModelSet models) { this.models = models; }

        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) {
            // Calls the supplier at once, unlike Forge, which keeps the supplier and builds the
            // layer definition later.
            models.roots.put(layer, supplier.get());
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final EntityRendererProvider.Context context;
        private final Map<String, PlayerRenderer> skins;

        public AddLayers(EntityRendererProvider.Context context, Map<String, PlayerRenderer> skins) {
            this.context = context;
            this.skins = skins;
        }

        public EntityRendererProvider.Context getContext() { return context; }

        // The player renderers by skin model name ("default", "slim").
        public Set<String> getSkins() { return skins.keySet(); }

        public PlayerRenderer getSkin(String skin) { return skins.get(skin); }
    }
}
