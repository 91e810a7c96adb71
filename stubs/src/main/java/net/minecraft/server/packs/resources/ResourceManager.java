// Stand-in for Minecraft 1.20.1's ResourceManager (not the real game): assets/<namespace>/<path> from the class path.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.net.URL;
import java.util.Optional;

public class ResourceManager {
    public Optional<Resource> m_213713_(ResourceLocation id) { // getResource
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + id.m_135827_() + "/" + id.m_135815_());
        return Optional.ofNullable(url).map(Resource::new);
    }
}
