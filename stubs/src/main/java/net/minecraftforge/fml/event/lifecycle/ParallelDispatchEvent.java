// Stand-in for Forge 47's ParallelDispatchEvent (not the real Forge): a mod-bus setup event whose queued work runs at once.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public class ParallelDispatchEvent extends Event {
    // The stand-in loads on one thread, so queued work runs immediately.
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // A throwing task throws here; Forge completes the returned future exceptionally instead.
        work.run();
        return CompletableFuture.completedFuture(null);
    }

    public <T> CompletableFuture<T> enqueueWork(Supplier<T> work) {
        return CompletableFuture.completedFuture(work.get());
    }
}
