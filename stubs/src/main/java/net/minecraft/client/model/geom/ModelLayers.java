// Stand-in for Minecraft 1.20.1's ModelLayers (not the real game): the game's model layers the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the player, skeleton and zombie-family layers; the game's class names a layer for
 * every entity model.
 */
public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = layer("player", "main");
    public static final ModelLayerLocation f_171166_ = layer("player_slim", "main");
    public static final ModelLayerLocation f_171236_ = layer("skeleton", "main");
    public static final ModelLayerLocation f_171238_ = layer("skeleton", "inner_armor");
    public static final ModelLayerLocation f_171239_ = layer("skeleton", "outer_armor");
    public static final ModelLayerLocation f_171216_ = layer("wither_skeleton", "main");
    public static final ModelLayerLocation f_171217_ = layer("wither_skeleton", "inner_armor");
    public static final ModelLayerLocation f_171218_ = layer("wither_skeleton", "outer_armor");
    public static final ModelLayerLocation f_171223_ = layer("zombie", "main");
    public static final ModelLayerLocation f_171226_ = layer("zombie", "inner_armor");
    public static final ModelLayerLocation f_171227_ = layer("zombie", "outer_armor");
    public static final ModelLayerLocation f_171188_ = layer("husk", "main");
    public static final ModelLayerLocation f_171189_ = layer("husk", "inner_armor");
    public static final ModelLayerLocation f_171190_ = layer("husk", "outer_armor");
    public static final ModelLayerLocation f_171136_ = layer("drowned", "main");
    public static final ModelLayerLocation f_171137_ = layer("drowned", "inner_armor");
    public static final ModelLayerLocation f_171138_ = layer("drowned", "outer_armor");
    public static final ModelLayerLocation f_171139_ = layer("drowned", "outer");

    private static ModelLayerLocation layer(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), layer);
    }
}
