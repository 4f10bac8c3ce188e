// Stand-in for the game's ClientboundAddEntityPacket: tells the client which entity to add and where.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    public final EntityType<?> type;
    public final Vec3 position;

    public ClientboundAddEntityPacket(Entity entity) {
        this.type = entity.getType();
        this.position = entity.m_20182_();
    }
}
