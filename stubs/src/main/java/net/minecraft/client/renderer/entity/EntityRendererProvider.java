// Stand-in for Minecraft 1.20.1's EntityRendererProvider (not the real game): what a renderer is built from (the model set).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;

public interface EntityRendererProvider {
    class Context {
        private final EntityModelSet modelSet;
        private final ModelManager modelManager = new ModelManager();
        private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

        public Context(EntityModelSet modelSet) {
            this.modelSet = modelSet;
        }

        public ModelPart m_174023_(ModelLayerLocation layer) { return modelSet.m_171103_(layer); } // bakeLayer
        public EntityModelSet m_174027_() { return modelSet; } // getModelSet
        public ModelManager m_266367_() { return modelManager; } // getModelManager
        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; } // getItemInHandRenderer
    }
}
