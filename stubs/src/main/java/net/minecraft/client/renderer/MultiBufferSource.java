// Stand-in for Minecraft 1.20.1's MultiBufferSource (not the real game): a vertex buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    // Keeps every buffer it hands out, so that what was drawn can be read back.
    static Recording recording() { return new Recording(); }

    final class Recording implements MultiBufferSource {
        public final Map<RenderType, VertexConsumer> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new VertexConsumer());
        }

        // One line per buffer: render type, texture, vertex count, then each part drawn (vertices, colour if not white).
        public List<String> describe() {
            List<String> lines = new ArrayList<>();
            buffers.forEach((type, vc) -> {
                StringBuilder line = new StringBuilder(type.name() + " " + type.texture() + " " + vc.vertices.size() + " vertices:");
                for (VertexConsumer.Part part : vc.parts) {
                    line.append(' ').append(part.name()).append('(').append(part.vertices())
                            .append(part.argb() == -1 ? "" : String.format(" #%08X", part.argb())).append(')');
                }
                lines.add(line.toString());
            });
            return lines;
        }
    }
}
