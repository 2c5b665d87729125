/*
 * Per-collector slot holding a reserved index and a waiting continuation; an index of -1 marks the
 * slot as free.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import flowinternal.AbstractSlotAllocator;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class SlotAllocator extends AbstractSlotAllocator<SlotWaiter<?>> {
    public Continuation<? super Unit> waiter;
    public long index = -1;

    @Override
    public boolean tryAllocate(@NotNull SlotWaiter<?> state) {
        // A slot that already holds an index of zero or more cannot be taken again, so false is
        // returned.
        if (this.index >= 0) {
            return false;
        }
        this.index = state.reserveIndex();
        return true;
    }

    @Override
    @NotNull
    public Continuation<Unit>[] freeSlots(@NotNull SlotWaiter<?> state) {
        // The index is read before it is reset to -1 because takeWaiters needs it; for example,
        // index 7 yields state.takeWaiters(7).
        long previousIndex = this.index;
        this.index = -1L;
        this.waiter = null;
        return state.takeWaiters(previousIndex);
    }
}
