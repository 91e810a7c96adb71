// Stand-in for Minecraft 1.20.1's EntityModelSet (not the real game): the layer definitions by layer (the game's and the mods'), baked on demand.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

import java.util.HashMap;
import java.util.Map;

public class EntityModelSet {
    public final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    // The game's own layers: players, skeletons and the zombie family, with their armour (inner 0.5, outer 1.0 larger).
    public EntityModelSet() {
        // Fills its layers at construction; the game's set starts empty and takes its definitions
        // for every entity layer on resource reload.
        roots.put(ModelLayers.f_171162_, LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64));
        roots.put(ModelLayers.f_171166_, LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64));
        LayerDefinition humanoid = LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64);
        LayerDefinition inner = LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0.0F), 64, 32);
        LayerDefinition outer = LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(1.0F), 0.0F), 64, 32);
        for (String mob : new String[] {"skeleton", "wither_skeleton", "zombie", "husk", "drowned"}) {
            roots.put(layer(mob, "main"), mob.contains("skeleton") ? SkeletonModel.m_170941_() : humanoid);
            roots.put(layer(mob, "inner_armor"), inner);
            roots.put(layer(mob, "outer_armor"), outer);
        }
        roots.put(ModelLayers.f_171139_, LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.25F), 0.0F), 64, 64));
    }

    private static ModelLayerLocation layer(String mob, String layer) {
        return new ModelLayerLocation(new net.minecraft.resources.ResourceLocation("minecraft", mob), layer);
    }

    public ModelPart m_171103_(ModelLayerLocation layer) { // bakeLayer
        LayerDefinition definition = roots.get(layer);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return definition.m_171564_();
    }
}
