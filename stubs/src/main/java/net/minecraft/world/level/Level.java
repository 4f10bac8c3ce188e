// Stand-in for the game's Level: blocks by position (air where none was set), scheduled block ticks
// and entities, ticked by the host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private List<Entity> spawnedDuringTick;
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    /**
     * The flags are ignored and true is always returned, whereas the game's setBlock uses the
     * flags to update neighbours and clients, and returns false when nothing changed.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /**
     * Ticks are only recorded and never run, whereas the game calls the block's tick once the
     * delay has passed.
     */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
    }

    public boolean m_7967_(Entity entity) {
        (spawnedDuringTick != null ? spawnedDuringTick : entities).add(entity);
        return true;
    }

    /** Ticks every entity; those spawned meanwhile join afterwards, and discarded ones leave. */
    public void tick() {
        gameTime++;
        spawnedDuringTick = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved()) entity.m_8119_();
        }
        entities.addAll(spawnedDuringTick);
        spawnedDuringTick = null;
        entities.removeIf(Entity::isRemoved);
    }

    public List<Entity> getEntities() { return entities; }

    public List<ScheduledTick> getScheduledTicks() { return scheduledTicks; }

    public long getGameTime() { return gameTime; }

    public record ScheduledTick(BlockPos pos, Block block, long time) {
    }
}
