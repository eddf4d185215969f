/*
 * Builds Bukkit ItemStacks through chained calls that each edit one live stack and return the
 * builder, so settings stack up until build or toItemStack hands that stack out. Name and lore
 * setters pass text through CC.translate, and enchant, glow, owner and armorColor edit the item's
 * meta or enchantments. A static table of decoded strings, indexed through an int table, supplies
 * error messages and the name of an Enchantment field that registerGlow sets by reflection before
 * registering the custom Glow enchantment. SkullBuilder turns a builder's stack into a skull with
 * a chosen owner.
 */
package com.lanrarix.canaligy.utils.item;

import com.lanrarix.canaligy.utils.CC;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {

    /**
     * Index table read by most methods; it is filled in the static block before any string is
     * decoded.
     */
    private static int[] intConstants;
    private Material material;
    private static String[] stringConstants;
    private final ItemStack itemStack;

    static {
        // Runs first because initStringConstants takes its array size and slot indices from this
        // table.
        initIntConstants();
        initStringConstants();
    }

    /**
     * Enum constants are singletons, so the reference check matches only SKULL_ITEM; any other
     * type throws with a message from the string table.
     */
    public ItemBuilder owner(final String owner) {
        if (isSameReference(this.itemStack.getType(), Material.SKULL_ITEM)) {
            final SkullMeta skullMeta = (SkullMeta) this.itemStack.getItemMeta();
            skullMeta.setOwner(owner);
            this.itemStack.setItemMeta(skullMeta);
            return this;
        }
        throw new IllegalArgumentException(ItemBuilder.stringConstants[ItemBuilder.intConstants[1]]);
    }

    /**
     * The cast to short wraps values out of range, for example 40000 becomes -25536; data does the
     * same.
     */
    public ItemBuilder setDurability(final int durability) {
        this.itemStack.setDurability((short) durability);
        return this;
    }

    /**
     * Replaces the whole lore, exactly as lore(List) does; a null list leaves the item unchanged.
     */
    public ItemBuilder command(final List<String> commands) {
        if (isNotNull(commands)) {
            final ItemMeta meta = this.itemStack.getItemMeta();
            meta.setLore(CC.translate(commands));
            this.itemStack.setItemMeta(meta);
        }
        return this;
    }

    public ItemBuilder lore(final List<String> lore) {
        if (isNotNull(lore)) {
            final ItemMeta meta = this.itemStack.getItemMeta();
            meta.setLore(CC.translate(lore));
            this.itemStack.setItemMeta(meta);
        }
        return this;
    }

    public ItemBuilder(final int itemId) {
        // intConstants[0] is " ".length(), so every constructor that takes no amount makes a stack
        // of 1.
        this.itemStack = new ItemStack(itemId, ItemBuilder.intConstants[0]);
    }

    private static boolean toBoolean(final int i) {
        return i != 0;
    }

    /**
     * Base64-decodes the input, then XORs each char with the key, stepping through the key with
     * the index taken modulo its length so the key chars repeat.
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keys = key.toCharArray();
        int keyIndex = ItemBuilder.intConstants[1];
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keys[keyIndex % keys.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    /**
     * Unlike name, this does no null check and no color translation.
     */
    public ItemBuilder displayName(final String name) {
        final ItemMeta meta = this.itemStack.getItemMeta();
        meta.setDisplayName(name);
        this.itemStack.setItemMeta(meta);
        return this;
    }

    public ItemBuilder glow(final boolean value) {
        // The int round trip through toBoolean gives back the same value, so the enchant is added
        // only when value is true.
        if (toBoolean(value ? 1 : 0)) {
            final ItemMeta meta = this.itemStack.getItemMeta();
            // Adds a new Glow at level 1, and true lets the meta ignore the level limits.
            meta.addEnchant(new Glow(), ItemBuilder.intConstants[0], ItemBuilder.intConstants[0] != 0);
            this.itemStack.setItemMeta(meta);
        }
        return this;
    }

    /**
     * Fills the three slots that owner, armorColor and registerGlow read; the two cipher helpers
     * put null into their slot if decryption fails.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[2]] = decryptWithDigestKey("", "");
    }

    public ItemBuilder lore(final String... lore) {
        if (isNotNull(lore)) {
            final ItemMeta meta = this.itemStack.getItemMeta();
            meta.setLore(CC.translate(Arrays.asList(lore)));
            this.itemStack.setItemMeta(meta);
        }
        return this;
    }

    /**
     * Each step catches and prints its own exception, so registration is still tried when the
     * reflective step fails; either way nothing is thrown to the caller.
     */
    public static void registerGlow() {
        try {
            final Field field = Enchantment.class.getDeclaredField(stringConstants[intConstants[2]]);
            field.setAccessible(ItemBuilder.intConstants[0] != 0);
            // A null target means a static field, which is set to true.
            field.set(null, ItemBuilder.intConstants[0] != 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Enchantment.registerEnchantment(new Glow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isSameReference(final Object obj1, final Object obj2) {
        return obj1 == obj2;
    }

    public ItemBuilder asMaterial(final Material material) {
        this.material = material;
        this.itemStack.setType(material);
        return this;
    }

    public ItemBuilder data(final int data) {
        this.itemStack.setDurability((short) data);
        return this;
    }

    /**
     * Returns the live stack, not a copy, so later builder calls still change it; toItemStack
     * behaves the same.
     */
    public ItemStack build() {
        return this.itemStack;
    }

    /**
     * intConstants[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher decrypts the
     * Base64-decoded input with a key made from the digest of digestKey.
     */
    private static String decryptWithDigestKey(final String encryptedBase64, final String digestKey) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(digestKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ItemBuilder.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only slots 0, 2 and 3 follow plainly from string lengths, giving 1, 2 and 3.
     */
    private static void initIntConstants() {
        (ItemBuilder.intConstants = new int[5])[0] = " ".length();
        ItemBuilder.intConstants[1] = ((112 + 84 - 143 + 140 ^ 137 + 129 - 193 + 74) & (0xC1 ^ 0x97 ^ (0x6 ^ 0x2) ^ -" ".length()));
        ItemBuilder.intConstants[2] = "  ".length();
        ItemBuilder.intConstants[3] = "   ".length();
        ItemBuilder.intConstants[4] = (97 + 152 - 241 + 168 ^ 22 + 135 - 12 + 39);
    }

    public ItemBuilder amount(final int amount) {
        this.itemStack.setAmount(amount);
        return this;
    }

    private static boolean isLessThan(final int x, final int y) {
        return x < y;
    }

    public ItemStack toItemStack() {
        return this.itemStack;
    }

    /**
     * The durability is cast to short, so the same wrapping as setDurability applies.
     */
    public ItemBuilder(final Material itemMaterial, final int durability) {
        this.itemStack = new ItemStack(itemMaterial, ItemBuilder.intConstants[0], (short) durability);
    }

    public ItemBuilder enchant(final Enchantment enchantment, final int level, final boolean unsafe) {
        // Unsafe adds skip Bukkit's level and item-type checks, while addEnchantment throws
        // IllegalArgumentException when the level or item is not valid.
        if (toBoolean(unsafe ? 1 : 0)) {
            this.itemStack.addUnsafeEnchantment(enchantment, level);
        } else {
            this.itemStack.addEnchantment(enchantment, level);
        }
        return this;
    }

    public ItemBuilder(final Material itemMaterial) {
        this.itemStack = new ItemStack(itemMaterial, ItemBuilder.intConstants[0]);
    }

    /**
     * Works on ItemStack.clone, so edits do not reach the stack passed in.
     */
    public ItemBuilder(final ItemStack itemStack) {
        this.itemStack = itemStack.clone();
    }

    /**
     * Null leaves the display name as it was; otherwise the name is color-translated first.
     */
    public ItemBuilder name(String name) {
        if (isNotNull(name)) {
            name = CC.translate(name);
            final ItemMeta meta = this.itemStack.getItemMeta();
            meta.setDisplayName(name);
            this.itemStack.setItemMeta(meta);
        }
        return this;
    }

    public ItemBuilder(final Material material, final int amount, final int data) {
        this.itemStack = new ItemStack(material, amount, (short) data);
    }

    public ItemBuilder armorColor(final Color color) {
        try {
            // A non-leather item's meta fails this cast; the catch prints a message from the
            // string table to the console and leaves the item unchanged.
            final LeatherArmorMeta meta = (LeatherArmorMeta) this.itemStack.getItemMeta();
            meta.setColor(color);
            this.itemStack.setItemMeta(meta);
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(ItemBuilder.stringConstants[ItemBuilder.intConstants[0]]);
            return this;
        }
        return this;
    }

    public ItemBuilder enchant(final Enchantment enchantment, final int level) {
        // intConstants[0] is 1, so this passes true and the two-argument form always adds
        // unsafely.
        return this.enchant(enchantment, level, ItemBuilder.intConstants[0] != 0);
    }

    private static boolean isNotNull(final Object object) {
        return object != null;
    }

    public ItemBuilder(final String materialName) {
        // Material.valueOf throws IllegalArgumentException for a name that matches no constant.
        this.itemStack = new ItemStack(Material.valueOf(materialName), ItemBuilder.intConstants[0]);
    }

    private static String decryptDes(final String encryptedBase64, final String secret) {
        try {
            // The digest of the secret is cut to the first intConstants[4] bytes to form the DES
            // key, then decrypted in mode 2, Cipher.DECRYPT_MODE.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), ItemBuilder.intConstants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ItemBuilder.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public SkullBuilder toSkullBuilder() {
        return new SkullBuilder(this);
    }

    /**
     * Holds the builder it came from, so buildSkull changes that builder's stack and returns the
     * same stack object.
     */
    public static class SkullBuilder {
        private ItemBuilder stackBuilder;
        private String owner;
        private static int[] skullIntConstants;

        public ItemStack buildSkull() {
            // skullIntConstants[0] is 3, so the stack gets SKULL_ITEM with durability 3 before the
            // owner is set on its meta.
            final ItemStack skull = this.stackBuilder.asMaterial(Material.SKULL_ITEM).setDurability(SkullBuilder.skullIntConstants[0]).build();
            final SkullMeta meta = (SkullMeta) skull.getItemMeta();
            meta.setOwner(this.owner);
            skull.setItemMeta(meta);
            return skull;
        }

        private static void initSkullConstants() {
            (SkullBuilder.skullIntConstants = new int[1])[0] = "   ".length();
        }

        private SkullBuilder(final ItemBuilder stackBuilder) {
            this.stackBuilder = stackBuilder;
        }

        /**
         * Only stores the owner; nothing touches the item until buildSkull runs.
         */
        public SkullBuilder withOwner(final String owner) {
            this.owner = owner;
            return this;
        }

        static {
            initSkullConstants();
        }
    }

    /**
     * Custom enchantment used by glow and registered by registerGlow; its id comes from
     * glowIntConstants[0], set in the static block.
     */
    private static class Glow extends Enchantment {

        private static int[] glowIntConstants;

        public Glow() {
            super(Glow.glowIntConstants[0]);
        }

        public int getStartLevel() {
            // glowIntConstants[3] is 1, which matches the level glow adds.
            return Glow.glowIntConstants[3];
        }

        public EnchantmentTarget getItemTarget() {
            // Returns null, as getName does, so callers reading either value get no target or
            // name.
            return null;
        }

        public String getName() {
            return null;
        }

        public boolean canEnchantItem(final ItemStack item) {
            return Glow.glowIntConstants[1] != 0;
        }

        public boolean conflictsWith(final Enchantment enchantment) {
            return Glow.glowIntConstants[1] != 0;
        }

        @Override
        public int getMaxLevel() {
            // glowIntConstants[2] is 2.
            return Glow.glowIntConstants[2];
        }

        private static void initGlowConstants() {
            (Glow.glowIntConstants = new int[4])[0] = (0x5F ^ 0x46);
            Glow.glowIntConstants[1] = ((5 + 85 - -47 + 25 ^ 10 + 120 - 66 + 112) & (54 + 99 - 36 + 50 ^ 136 + 122 - 204 + 127 ^ -" ".length()));
            Glow.glowIntConstants[2] = "  ".length();
            Glow.glowIntConstants[3] = " ".length();
        }

        static {
            initGlowConstants();
        }
    }
}
