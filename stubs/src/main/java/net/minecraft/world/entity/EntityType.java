// Stand-in for Minecraft 1.20.1's EntityType (not the real game): id, factory, category, size, tags.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Spider> f_20479_ = vanilla("spider", Builder.m_20704_(Spider::new, MobCategory.MONSTER));
    public static final EntityType<Zoglin> f_20500_ = vanilla("zoglin", Builder.m_20704_(Zoglin::new, MobCategory.MONSTER));
    public static final EntityType<ZombieHorse> f_20502_ = vanilla("zombie_horse", Builder.m_20704_(ZombieHorse::new, MobCategory.CREATURE));
    public static final EntityType<SkeletonHorse> f_20525_ = vanilla("skeleton_horse", Builder.m_20704_(SkeletonHorse::new, MobCategory.CREATURE));
    public static final EntityType<ZombieVillager> f_20530_ = vanilla("zombie_villager", Builder.m_20704_(ZombieVillager::new, MobCategory.MONSTER));
    public static final EntityType<ZombifiedPiglin> f_20531_ = vanilla("zombified_piglin", Builder.m_20704_(ZombifiedPiglin::new, MobCategory.MONSTER));
    public static final EntityType<Player> f_20532_ = vanilla("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<Zombie> ZOMBIE = vanilla("zombie", Builder.m_20704_(Zombie::new, MobCategory.MONSTER));
    public static final EntityType<Arrow> ARROW = vanilla("arrow", Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<ThrownTrident> TRIDENT = vanilla("trident", Builder.<ThrownTrident>m_20704_(ThrownTrident::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<Drowned> DROWNED = vanilla("drowned", Builder.m_20704_(Drowned::new, MobCategory.MONSTER));
    public static final EntityType<Husk> HUSK = vanilla("husk", Builder.m_20704_(Husk::new, MobCategory.MONSTER));
    public static final EntityType<Axolotl> AXOLOTL = vanilla("axolotl", Builder.m_20704_(Axolotl::new, MobCategory.CREATURE));
    // Mapped names for types the mod never names; tests spawn them.
    public static final EntityType<IronGolem> IRON_GOLEM = vanilla("iron_golem", Builder.m_20704_(IronGolem::new, MobCategory.MISC));
    public static final EntityType<Villager> VILLAGER = vanilla("villager", Builder.m_20704_(Villager::new, MobCategory.MISC));
    public static final EntityType<WanderingTrader> WANDERING_TRADER = vanilla("wandering_trader", Builder.m_20704_(WanderingTrader::new, MobCategory.CREATURE));
    public static final EntityType<Horse> HORSE = vanilla("horse", Builder.m_20704_(Horse::new, MobCategory.CREATURE));
    public static final EntityType<Skeleton> SKELETON = vanilla("skeleton", Builder.m_20704_(Skeleton::new, MobCategory.MONSTER));
    public static final EntityType<EnderMan> ENDERMAN = vanilla("enderman", Builder.m_20704_(EnderMan::new, MobCategory.MONSTER));
    public static final EntityType<Snowball> SNOWBALL = vanilla("snowball", Builder.<Snowball>m_20704_(Snowball::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<CaveSpider> f_20554_ = vanilla("cave_spider", Builder.m_20704_(CaveSpider::new, MobCategory.MONSTER));

    /** Creates an entity of a type in a level. */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    private final String id;
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    /** Tags this type belongs to (filled by the tag loader). */
    public final Set<TagKey<EntityType<?>>> tags = new HashSet<>();

    public EntityType(String id, EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune) {
        this.id = id;
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    /**
     * Only builds the type. The game's matching helper also registers each type in the built-in
     * entity type registry, but nothing is registered here. The "minecraft:" id is stored on the
     * type itself rather than held by a registry.
     */
    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        return builder.m_20712_("minecraft:" + name);
    }

    /** New entity of this type, not yet added to the level (null if the type has no factory). */
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    // is(tag): tags set in code, or the tag's data files naming this type's id.
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return tags.contains(tag) || tag.contains(new ResourceLocation(id)); }
    public MobCategory m_20674_() { return category; }
    public EntityDimensions m_20680_() { return dimensions; }
    public boolean m_20672_() { return fireImmune; }
    public String getId() { return id; }

    @Override public String toString() { return id; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>(null, category); }
        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }
        public Builder<T> m_20719_() { fireImmune = true; return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(id, factory, category, dimensions, fireImmune); }
    }
}
