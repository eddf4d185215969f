/*
 * Listens for entity deaths and changes each mob's dropped experience and loot using a per-mob
 * YAML file in a plugin's data folder. Construction registers the listener and then runs mobInit,
 * which writes default entries into that file through copyDefaults and save. On each death,
 * onEntityDeath builds keys by appending suffixes to the entity type name. It reads an experience
 * value and two delimited tables of items and percentage chances through readTable, then rolls
 * each entry on its own. A winning roll either drops the named material at the body or, when a
 * config flag is set, runs a console command for the killer and sends them messages. Every config
 * path, key suffix and fixed piece of text is read from the stringConstants table, which the
 * static block fills only after intConstants, because every lookup indexes through intConstants.
 */
package com.lanrarix.canaligy.managers;

import com.lanrarix.canaligy.LanraRix;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DropHandler implements Listener {
  /**
   * Main settings of the plugin found by the name in stringConstants slot 0, fetched once per
   * instance. onEntityDeath reads its experience and drop flags from here, but reads its
   * command-mode flag and messages through LanraRix.get().
   */
  FileConfiguration config =
          Bukkit.getPluginManager().getPlugin(stringConstants[intConstants[0]]).getConfig();
  /**
   * The per-mob data file, named by a stringConstants entry inside the data folder of the plugin
   * found by name. Both this path and mobDatas are fixed when the handler is constructed.
   */
  File mobData =
          new File(
                  Bukkit.getPluginManager().getPlugin(stringConstants[intConstants[1]]).getDataFolder(),
                  stringConstants[intConstants[2]]);
  /**
   * Index table that every other lookup goes through. Most slots hold a position in
   * stringConstants, while a few hold numbers used directly as values, such as defaults in mobInit
   * or 0 and 1 in flag checks.
   */
  private static int[] intConstants;
  /**
   * Holds every key, key suffix, config path, replacement token and fixed message used by this
   * class. Slots that fail to decrypt are left null.
   */
  private static String[] stringConstants;
  /**
   * Must be declared after mobData, because instance field initializers run in declaration order
   * and this one loads from that file. The data file is read once, at construction. Later edits to
   * the file on disk are not seen until a new handler is built.
   */
  FileConfiguration mobDatas = YamlConfiguration.loadConfiguration(mobData);

  static {
    // The order matters: initStringConstants and all three decoders index intConstants, so running
    // them first would dereference a null array.
    initIntConstants();
    initStringConstants();
  }

  /**
   * Registers defaults for fifteen blocks of six keys each. Every block adds two numeric defaults
   * and four string defaults. addDefault only records fallbacks; values already in the file are
   * kept. copyDefaults then writes any missing paths into the file.
   */
  public void mobInit() {

    mobDatas.addDefault(stringConstants[intConstants[3]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[4]], stringConstants[intConstants[5]]);
    mobDatas.addDefault(stringConstants[intConstants[6]], stringConstants[intConstants[7]]);
    mobDatas.addDefault(stringConstants[intConstants[8]], intConstants[9]);
    mobDatas.addDefault(stringConstants[intConstants[10]], stringConstants[intConstants[11]]);
    mobDatas.addDefault(stringConstants[intConstants[12]], stringConstants[intConstants[13]]);

    mobDatas.addDefault(stringConstants[intConstants[14]], intConstants[15]);
    mobDatas.addDefault(stringConstants[intConstants[16]], stringConstants[intConstants[17]]);
    mobDatas.addDefault(stringConstants[intConstants[18]], stringConstants[intConstants[19]]);
    mobDatas.addDefault(stringConstants[intConstants[20]], intConstants[21]);
    mobDatas.addDefault(stringConstants[intConstants[22]], stringConstants[intConstants[23]]);
    mobDatas.addDefault(stringConstants[intConstants[24]], stringConstants[intConstants[25]]);

    mobDatas.addDefault(stringConstants[intConstants[26]], intConstants[18]);
    mobDatas.addDefault(stringConstants[intConstants[27]], stringConstants[intConstants[28]]);
    mobDatas.addDefault(stringConstants[intConstants[29]], stringConstants[intConstants[30]]);
    mobDatas.addDefault(stringConstants[intConstants[31]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[32]], stringConstants[intConstants[33]]);
    mobDatas.addDefault(stringConstants[intConstants[34]], stringConstants[intConstants[35]]);

    mobDatas.addDefault(stringConstants[intConstants[36]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[37]], stringConstants[intConstants[38]]);
    mobDatas.addDefault(stringConstants[intConstants[39]], stringConstants[intConstants[40]]);
    mobDatas.addDefault(stringConstants[intConstants[41]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[42]], stringConstants[intConstants[43]]);
    mobDatas.addDefault(stringConstants[intConstants[44]], stringConstants[intConstants[45]]);

    mobDatas.addDefault(stringConstants[intConstants[46]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[47]], stringConstants[intConstants[48]]);
    mobDatas.addDefault(stringConstants[intConstants[49]], stringConstants[intConstants[50]]);
    mobDatas.addDefault(stringConstants[intConstants[51]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[52]], stringConstants[intConstants[53]]);
    mobDatas.addDefault(stringConstants[intConstants[54]], stringConstants[intConstants[55]]);

    mobDatas.addDefault(stringConstants[intConstants[56]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[57]], stringConstants[intConstants[58]]);
    mobDatas.addDefault(stringConstants[intConstants[59]], stringConstants[intConstants[60]]);
    mobDatas.addDefault(stringConstants[intConstants[61]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[62]], stringConstants[intConstants[63]]);
    mobDatas.addDefault(stringConstants[intConstants[64]], stringConstants[intConstants[65]]);

    mobDatas.addDefault(stringConstants[intConstants[66]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[67]], stringConstants[intConstants[68]]);
    mobDatas.addDefault(stringConstants[intConstants[69]], stringConstants[intConstants[70]]);
    mobDatas.addDefault(stringConstants[intConstants[71]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[72]], stringConstants[intConstants[73]]);
    mobDatas.addDefault(stringConstants[intConstants[74]], stringConstants[intConstants[75]]);

    mobDatas.addDefault(stringConstants[intConstants[76]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[77]], stringConstants[intConstants[78]]);
    mobDatas.addDefault(stringConstants[intConstants[79]], stringConstants[intConstants[80]]);
    mobDatas.addDefault(stringConstants[intConstants[81]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[82]], stringConstants[intConstants[83]]);
    mobDatas.addDefault(stringConstants[intConstants[84]], stringConstants[intConstants[85]]);

    mobDatas.addDefault(stringConstants[intConstants[86]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[87]], stringConstants[intConstants[88]]);
    mobDatas.addDefault(stringConstants[intConstants[89]], stringConstants[intConstants[90]]);
    mobDatas.addDefault(stringConstants[intConstants[91]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[92]], stringConstants[intConstants[93]]);
    mobDatas.addDefault(stringConstants[intConstants[94]], stringConstants[intConstants[95]]);

    mobDatas.addDefault(stringConstants[intConstants[96]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[97]], stringConstants[intConstants[98]]);
    mobDatas.addDefault(stringConstants[intConstants[99]], stringConstants[intConstants[100]]);
    mobDatas.addDefault(stringConstants[intConstants[101]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[102]], stringConstants[intConstants[21]]);
    mobDatas.addDefault(stringConstants[intConstants[103]], stringConstants[intConstants[104]]);

    mobDatas.addDefault(stringConstants[intConstants[105]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[106]], stringConstants[intConstants[107]]);
    mobDatas.addDefault(stringConstants[intConstants[108]], stringConstants[intConstants[109]]);
    mobDatas.addDefault(stringConstants[intConstants[110]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[111]], stringConstants[intConstants[112]]);
    mobDatas.addDefault(stringConstants[intConstants[113]], stringConstants[intConstants[114]]);

    mobDatas.addDefault(stringConstants[intConstants[115]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[116]], stringConstants[intConstants[117]]);
    mobDatas.addDefault(stringConstants[intConstants[118]], stringConstants[intConstants[119]]);
    mobDatas.addDefault(stringConstants[intConstants[120]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[121]], stringConstants[intConstants[122]]);
    mobDatas.addDefault(stringConstants[intConstants[123]], stringConstants[intConstants[124]]);

    mobDatas.addDefault(stringConstants[intConstants[125]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[126]], stringConstants[intConstants[127]]);
    mobDatas.addDefault(stringConstants[intConstants[128]], stringConstants[intConstants[129]]);
    mobDatas.addDefault(stringConstants[intConstants[130]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[131]], stringConstants[intConstants[132]]);
    mobDatas.addDefault(stringConstants[intConstants[133]], stringConstants[intConstants[134]]);

    mobDatas.addDefault(stringConstants[intConstants[135]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[136]], stringConstants[intConstants[137]]);
    mobDatas.addDefault(stringConstants[intConstants[138]], stringConstants[intConstants[139]]);
    mobDatas.addDefault(stringConstants[intConstants[140]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[141]], stringConstants[intConstants[142]]);
    mobDatas.addDefault(stringConstants[intConstants[143]], stringConstants[intConstants[144]]);

    mobDatas.addDefault(stringConstants[intConstants[145]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[146]], stringConstants[intConstants[147]]);
    mobDatas.addDefault(stringConstants[intConstants[148]], stringConstants[intConstants[149]]);
    mobDatas.addDefault(stringConstants[intConstants[150]], intConstants[0]);
    mobDatas.addDefault(stringConstants[intConstants[151]], stringConstants[intConstants[152]]);
    mobDatas.addDefault(stringConstants[intConstants[153]], stringConstants[intConstants[154]]);

    // Without this flag, save would write only the values already in the file, and the defaults
    // registered above would stay in memory and never appear in the file.
    mobDatas.options().copyDefaults(true);
    // Writes the merged data back to disk so that later edits by hand start from a file that
    // already holds every default key.
    save();
  }

  /**
   * Registers with the server before filling defaults. Both steps run each time a handler is
   * constructed, so building a second instance would register a second listener and every death
   * would then be handled twice.
   */
  public DropHandler(LanraRix plugin) {
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
    mobInit();
  }

  /**
   * Turns one stored string into a list of entries. It applies four text substitutions in order,
   * so each replace works on the output of the previous one, and then splits on the separator in
   * slot 163.
   */
  public String[] readTable(String table) {
    // String.split treats its argument as a regular expression, and it drops empty entries at the
    // end of the list. An input made only of separators therefore yields an empty array, and
    // indexing [0] on it in onEntityDeath would throw.
    return table.replace(stringConstants[intConstants[155]], stringConstants[intConstants[156]])
            .replace(stringConstants[intConstants[157]], stringConstants[intConstants[158]])
            .replace(stringConstants[intConstants[159]], stringConstants[intConstants[160]])
            .replace(stringConstants[intConstants[161]], stringConstants[intConstants[162]])
            .split(stringConstants[intConstants[163]]);
  }

  /**
   * Any failure while writing is printed and swallowed. The in-memory mobDatas stays usable for
   * the rest of the session even when the file could not be written.
   */
  private void save() {
    try {
      mobDatas.save(mobData);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  /**
   * Runs at HIGHEST priority, so it comes after listeners at lower priorities. The experience and
   * drop changes it makes are applied on top of theirs.
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onEntityDeath(EntityDeathEvent e) {
    // getKiller gives null when no player is credited with the kill. Item drops go ahead anyway,
    // but command mode skips every entry.
    Player killer = e.getEntity().getKiller();

    // Disables experience only when the mob's stored number is 0 and the config flag in slot 165
    // is on. A missing key also reads as 0 through getInt, so any entity type not in the file
    // loses its experience while that flag is on. Each ternary turns a boolean into 1 or 0 before
    // comparing with 1, which is the same as testing the boolean.
    if (isZero(mobDatas.getInt(
            String.valueOf(
                    new StringBuilder()
                            .append(e.getEntityType().toString())
                            .append(stringConstants[intConstants[164]]))))
            && (config.getBoolean(stringConstants[intConstants[165]])
            ? intConstants[1]
            : intConstants[0])
            == intConstants[1]) {
      // The else-if below is not reached in this case, so a mob set to 0 never has its experience
      // replaced by the configured amount.
      e.setDroppedExp(intConstants[0]);
    } else if ((config.getBoolean(stringConstants[intConstants[166]])
            ? intConstants[1]
            : intConstants[0])
            == intConstants[1]) {
      // Replaces the vanilla amount with the stored number, read under a key built from a
      // different suffix than the zero check above. A type with no entry under this key reads 0.
      e.setDroppedExp(mobDatas.getInt(String.valueOf(new StringBuilder()
              .append(e.getEntityType().toString()).append(stringConstants[intConstants[167]]))));
    }

    // Loot is rolled only when the flag in slot 168 is on and both the item list and the chance
    // list exist for this type. Without the contains checks, getString would return null and
    // readTable would fail on it.
    if ((config.getBoolean(stringConstants[intConstants[168]])
            ? intConstants[1]
            : intConstants[0])
            == intConstants[1]
            && mobDatas.contains(e.getEntityType().toString() + stringConstants[intConstants[170]])
            && mobDatas.contains(e.getEntityType().toString() + stringConstants[intConstants[169]])) {
      // Items and chances are two parallel lists. Entry i of one pairs with entry i of the other,
      // so an entry's position is what links an item to its chance.
      String[] items =
              this.readTable(
                      mobDatas.getString(
                              String.valueOf(
                                      new StringBuilder()
                                              .append(e.getEntityType().toString())
                                              .append(stringConstants[intConstants[170]]))));
      String[] chances =
              this.readTable(
                      mobDatas.getString(
                              String.valueOf(
                                      new StringBuilder()
                                              .append(e.getEntityType().toString())
                                              .append(stringConstants[intConstants[169]]))));
      // If the first chance entry or the first item entry equals its sentinel in slot 171 or 172,
      // the whole table is skipped for this mob, including any later entries.
      if (!chances[intConstants[0]].equals(stringConstants[intConstants[171]])
              && !items[intConstants[0]].equals(stringConstants[intConstants[172]])) {
        // Rolling only when both lists have the same length stops items[i] from going past the
        // end. For example, 3 items with 2 chances logs the message in the else branch instead.
        if (intsEqual(chances.length, items.length)) {
          // Every entry is rolled on its own, so one death can yield none, some or all of the
          // listed drops.
          for (int i = intConstants[0]; isLessThan(i, items.length); ++i) {
            double chance, check;
            // Math.random returns a value in [0, 1). It is compared against the chance after that
            // chance is scaled to the same range.
            check = Math.random();
            // Table entries are percentages
            chance =
                    Double.parseDouble(
                            chances[i]
                                    .replace(stringConstants[intConstants[173]], stringConstants[intConstants[174]])
                                    .replace(stringConstants[intConstants[175]], stringConstants[intConstants[176]]))
                            / 100;
            // The entry wins when check <= chance. For example, an entry of 25 gives 0.25, so a
            // roll of 0.2 drops and a roll of 0.3 does not. 100 gives 1.0 and always wins, and 0
            // wins only on an exact 0.0 roll. A malformed entry throws NumberFormatException from
            // parseDouble and ends this handler call. A NaN entry never wins, because
            // compareDoubles returns 1.
            if (isNotPositive(compareDoubles(check, chance))) {
              // Command mode and item mode exclude each other. When the flag in slot 177 is on, no
              // material is dropped for any entry.
              if (isNonZero(LanraRix
                      .get()
                      .getConfig()
                      .getBoolean(stringConstants[intConstants[177]])
                      ? intConstants[1]
                      : intConstants[0])) {
                // The command names the killer: a death with none runs no command
                if (!isNotNull(killer)) {
                  // Moves on to the next entry instead of returning. Later entries are still
                  // rolled, but with no killer none of them can dispatch a command either.
                  continue;
                }
                // Runs as the console, built as prefix + killer name + separator + the mob's
                // stored command text. The command does not depend on items[i], so a mob with
                // three entries that all win runs the same command three times.
                Bukkit.getServer()
                        .dispatchCommand(
                                Bukkit.getServer().getConsoleSender(),
                                String.valueOf(
                                        new StringBuilder()
                                                .append(stringConstants[intConstants[178]])
                                                .append(killer.getName())
                                                .append(stringConstants[intConstants[179]])
                                                .append(
                                                        mobDatas.getString(
                                                                String.valueOf(
                                                                        new StringBuilder()
                                                                                .append(e.getEntityType().toString())
                                                                                .append(stringConstants[intConstants[180]]))))));
                // Messages are sent only after a command was dispatched, and only when the message
                // config flag in slot 181 is on.
                if (isNonZero(LanraRix
                        .get()
                        .getMessageConfig()
                        .getBoolean(stringConstants[intConstants[181]])
                        ? intConstants[1]
                        : intConstants[0])) {
                  // Sends each line of the configured list separately and in list order. An absent
                  // list gives no lines.
                  for (String message :
                          LanraRix.get().getMessageConfig().getStringList(stringConstants[intConstants[182]])) {
                    // Fills four placeholders in each line: the entity type name, the killer's
                    // name, and two per-mob strings from mobDatas. The replaces run in order, so
                    // text inserted by an earlier replace can itself be changed by a later one.
                    killer.sendMessage(message.replace(stringConstants[intConstants[183]], e.getEntityType().name())
                                    .replace(stringConstants[intConstants[184]], killer.getName())
                                    .replace(stringConstants[intConstants[185]], mobDatas
                                            .getString(
                                                    String.valueOf(
                                                            new StringBuilder()
                                                                    .append(e.getEntityType().toString())
                                                                    .append(stringConstants[intConstants[186]]))))
                                    .replace(stringConstants[intConstants[187]], mobDatas
                                            .getString(
                                                    String.valueOf(
                                                            new StringBuilder()
                                                                    .append(e.getEntityType().toString())
                                                                    .append(stringConstants[intConstants[188]])))));
                  }
                }
              } else {
                // Uses a separate copy of the entity's location as the drop position, so nothing
                // done during the drop can move the entity's own location object.
                Location loc = e.getEntity().getLocation().clone();
                // The item name is upper-cased and passed through two substitutions before the
                // lookup. Material.getMaterial returns null when no material has the resulting
                // name.
                Material mat =
                        Material.getMaterial(
                                items[i]
                                        .toUpperCase()
                                        .replace(stringConstants[intConstants[189]], stringConstants[intConstants[190]])
                                        .replace(stringConstants[intConstants[191]], stringConstants[intConstants[192]]));
                // An unknown name is logged below instead of throwing, and the loop goes on with
                // the next entry.
                if (isNotNull(mat)) {
                  ItemStack is = new ItemStack(mat);
                  // dropItemNaturally spawns the stack near loc with a small random offset. Each
                  // winning entry drops a single new ItemStack of that material.
                  Item drop = loc.getWorld().dropItemNaturally(loc, is);
                  drop.setItemStack(is);
                } else {
                  // The log line keeps the raw table entry, before the upper-casing and
                  // substitutions, so it matches what is written in the data file.
                  Bukkit.getLogger()
                          .info(
                                  String.valueOf(
                                          new StringBuilder()
                                                  .append(stringConstants[intConstants[193]])
                                                  .append(items[i])
                                                  .append(stringConstants[intConstants[194]])));
                }
              }
            }
          }
        } else {
          // Reached when the two lists differ in length. Nothing is rolled for this mob, and the
          // entity type is logged so the entry in the file can be found.
          Bukkit.getLogger()
                  .info(
                          String.valueOf(
                                  new StringBuilder()
                                          .append(stringConstants[intConstants[195]])
                                          .append(e.getEntityType().toString())
                                          .append(
                                                  stringConstants[intConstants[196]])));
        }
      }
    }
  }

  /**
   * Fills every stringConstants slot through one of three decoders. Each decoder returns null on
   * failure, so a bad entry becomes a null slot and only fails later, where that slot is used.
   */
  private static void initStringConstants() {
    // Sized from intConstants[197], which is 195, so valid slots are 0 through 194. The highest
    // slot written below is stringConstants[intConstants[196]], which is 194.
    stringConstants = new String[intConstants[197]];
    // Each assignment names its target slot through intConstants, so slot positions must match the
    // mapping built in initIntConstants.
    stringConstants[intConstants[0]] = aesDecrypt("", "");
    stringConstants[intConstants[1]] = aesDecrypt("", "");
    stringConstants[intConstants[2]] = aesDecrypt("", "");
    stringConstants[intConstants[3]] = xorDecode("", "");
    stringConstants[intConstants[4]] = xorDecode("", "");
    stringConstants[intConstants[5]] = aesDecrypt("", "");
    stringConstants[intConstants[6]] = aesDecrypt("", "");
    stringConstants[intConstants[7]] = xorDecode("", "");
    stringConstants[intConstants[8]] = xorDecode("", "");
    stringConstants[intConstants[10]] = aesDecrypt("", "");
    stringConstants[intConstants[11]] = aesDecrypt("", "");
    stringConstants[intConstants[12]] = aesDecrypt("", "");
    stringConstants[intConstants[13]] = desDecrypt("", "");
    stringConstants[intConstants[14]] = desDecrypt("", "");
    stringConstants[intConstants[16]] = xorDecode("", "");
    stringConstants[intConstants[17]] = xorDecode("", "");
    stringConstants[intConstants[18]] = aesDecrypt("", "");
    stringConstants[intConstants[19]] = xorDecode("", "");
    stringConstants[intConstants[20]] = aesDecrypt("", "");
    stringConstants[intConstants[22]] = desDecrypt("", "");
    stringConstants[intConstants[23]] = xorDecode("", "");
    stringConstants[intConstants[24]] = aesDecrypt("", "");
    stringConstants[intConstants[25]] = aesDecrypt("", "");
    stringConstants[intConstants[26]] = desDecrypt("", "");
    stringConstants[intConstants[27]] = xorDecode("", "");
    stringConstants[intConstants[28]] = xorDecode("", "");
    stringConstants[intConstants[29]] = desDecrypt("", "");
    stringConstants[intConstants[30]] = xorDecode("", "");
    stringConstants[intConstants[31]] = desDecrypt("", "");
    stringConstants[intConstants[32]] = xorDecode("", "");
    stringConstants[intConstants[33]] = aesDecrypt("", "");
    stringConstants[intConstants[34]] = desDecrypt("", "");
    stringConstants[intConstants[35]] = aesDecrypt("", "");
    stringConstants[intConstants[36]] = aesDecrypt("", "");
    stringConstants[intConstants[37]] = desDecrypt("", "");
    stringConstants[intConstants[38]] = xorDecode("", "");
    stringConstants[intConstants[39]] = aesDecrypt("", "");
    stringConstants[intConstants[40]] = desDecrypt("", "");
    stringConstants[intConstants[41]] = aesDecrypt("", "");
    stringConstants[intConstants[42]] = desDecrypt("", "");
    stringConstants[intConstants[43]] = xorDecode("", "");
    stringConstants[intConstants[44]] = xorDecode("", "");
    stringConstants[intConstants[45]] = aesDecrypt("", "");
    stringConstants[intConstants[46]] = xorDecode("", "");
    stringConstants[intConstants[47]] = desDecrypt("", "");
    stringConstants[intConstants[48]] = desDecrypt("", "");
    stringConstants[intConstants[49]] = aesDecrypt("", "");
    stringConstants[intConstants[50]] = desDecrypt("", "");
    stringConstants[intConstants[51]] = desDecrypt("", "");
    stringConstants[intConstants[52]] = aesDecrypt("", "");
    stringConstants[intConstants[53]] = aesDecrypt("", "");
    stringConstants[intConstants[54]] = aesDecrypt("", "");
    stringConstants[intConstants[55]] = desDecrypt("", "");
    stringConstants[intConstants[56]] = desDecrypt("", "");
    stringConstants[intConstants[57]] = desDecrypt("", "");
    stringConstants[intConstants[58]] = xorDecode("", "");
    stringConstants[intConstants[59]] = aesDecrypt("", "");
    stringConstants[intConstants[60]] = xorDecode("", "");
    stringConstants[intConstants[61]] = aesDecrypt("", "");
    stringConstants[intConstants[62]] = desDecrypt("", "");
    stringConstants[intConstants[63]] = aesDecrypt("", "");
    stringConstants[intConstants[64]] = aesDecrypt("", "");
    stringConstants[intConstants[65]] = desDecrypt("", "");
    stringConstants[intConstants[66]] = aesDecrypt("", "");
    stringConstants[intConstants[67]] = desDecrypt("", "");
    stringConstants[intConstants[68]] = desDecrypt("", "");
    stringConstants[intConstants[69]] = desDecrypt("", "");
    stringConstants[intConstants[70]] = aesDecrypt("", "");
    stringConstants[intConstants[71]] = aesDecrypt("", "");
    stringConstants[intConstants[72]] = aesDecrypt("", "");
    stringConstants[intConstants[73]] = aesDecrypt("", "");
    stringConstants[intConstants[74]] = aesDecrypt("", "");
    stringConstants[intConstants[75]] = desDecrypt("", "");
    stringConstants[intConstants[76]] = xorDecode("", "");
    stringConstants[intConstants[77]] = aesDecrypt("", "");
    stringConstants[intConstants[78]] = aesDecrypt("", "");
    stringConstants[intConstants[79]] = aesDecrypt("", "");
    stringConstants[intConstants[80]] = xorDecode("", "");
    stringConstants[intConstants[81]] = xorDecode("", "");
    stringConstants[intConstants[82]] = aesDecrypt("", "");
    stringConstants[intConstants[83]] = aesDecrypt("", "");
    stringConstants[intConstants[84]] = xorDecode("", "");
    stringConstants[intConstants[85]] = aesDecrypt("", "");
    stringConstants[intConstants[86]] = xorDecode("", "");
    stringConstants[intConstants[87]] = xorDecode("", "");
    stringConstants[intConstants[88]] = xorDecode("", "");
    stringConstants[intConstants[89]] = desDecrypt("", "");
    stringConstants[intConstants[90]] = xorDecode("", "");
    stringConstants[intConstants[91]] = aesDecrypt("", "");
    stringConstants[intConstants[92]] = xorDecode("", "");
    stringConstants[intConstants[93]] = aesDecrypt("", "");
    stringConstants[intConstants[94]] = desDecrypt("", "");
    stringConstants[intConstants[95]] = desDecrypt("", "");
    stringConstants[intConstants[96]] = desDecrypt("", "");
    stringConstants[intConstants[97]] = desDecrypt("", "");
    stringConstants[intConstants[98]] = aesDecrypt("", "");
    stringConstants[intConstants[99]] = aesDecrypt("", "");
    stringConstants[intConstants[100]] = desDecrypt("", "");
    stringConstants[intConstants[101]] = desDecrypt("", "");
    stringConstants[intConstants[102]] = aesDecrypt("", "");
    // Slot 21 is filled here, out of sequence, after slots 9, 15 and 21 were skipped above. Slots
    // 9 and 15 are never filled at all.
    stringConstants[intConstants[21]] = desDecrypt("", "");
    stringConstants[intConstants[103]] = aesDecrypt("", "");
    stringConstants[intConstants[104]] = desDecrypt("", "");
    stringConstants[intConstants[105]] = aesDecrypt("", "");
    stringConstants[intConstants[106]] = xorDecode("", "");
    stringConstants[intConstants[107]] = desDecrypt("", "");
    stringConstants[intConstants[108]] = desDecrypt("", "");
    stringConstants[intConstants[109]] = desDecrypt("", "");
    stringConstants[intConstants[110]] = aesDecrypt("", "");
    stringConstants[intConstants[111]] = desDecrypt("", "");
    stringConstants[intConstants[112]] = desDecrypt("", "");
    stringConstants[intConstants[113]] = xorDecode("", "");
    stringConstants[intConstants[114]] = aesDecrypt("", "");
    stringConstants[intConstants[115]] = desDecrypt("", "");
    stringConstants[intConstants[116]] = desDecrypt("", "");
    stringConstants[intConstants[117]] = aesDecrypt("", "");
    stringConstants[intConstants[118]] = xorDecode("", "");
    stringConstants[intConstants[119]] = xorDecode("", "");
    stringConstants[intConstants[120]] = aesDecrypt("", "");
    stringConstants[intConstants[121]] = xorDecode("", "");
    stringConstants[intConstants[122]] = desDecrypt("", "");
    stringConstants[intConstants[123]] = aesDecrypt("", "");
    stringConstants[intConstants[124]] = desDecrypt("", "");
    stringConstants[intConstants[125]] = xorDecode("", "");
    stringConstants[intConstants[126]] = xorDecode("", "");
    stringConstants[intConstants[127]] = aesDecrypt("", "");
    stringConstants[intConstants[128]] = aesDecrypt("", "");
    stringConstants[intConstants[129]] = desDecrypt("", "");
    stringConstants[intConstants[130]] = aesDecrypt("", "");
    stringConstants[intConstants[131]] = aesDecrypt("", "");
    stringConstants[intConstants[132]] = xorDecode("", "");
    stringConstants[intConstants[133]] = desDecrypt("", "");
    stringConstants[intConstants[134]] = xorDecode("", "");
    stringConstants[intConstants[135]] = aesDecrypt("", "");
    stringConstants[intConstants[136]] = xorDecode("", "");
    stringConstants[intConstants[137]] = xorDecode("", "");
    stringConstants[intConstants[138]] = xorDecode("", "");
    stringConstants[intConstants[139]] = xorDecode("", "");
    stringConstants[intConstants[140]] = xorDecode("", "");
    stringConstants[intConstants[141]] = desDecrypt("", "");
    stringConstants[intConstants[142]] = aesDecrypt("", "");
    stringConstants[intConstants[143]] = xorDecode("", "");
    stringConstants[intConstants[144]] = desDecrypt("", "");
    stringConstants[intConstants[145]] = xorDecode("", "");
    stringConstants[intConstants[146]] = xorDecode("", "");
    stringConstants[intConstants[147]] = aesDecrypt("", "");
    stringConstants[intConstants[148]] = xorDecode("", "");
    stringConstants[intConstants[149]] = aesDecrypt("", "");
    stringConstants[intConstants[150]] = xorDecode("", "");
    stringConstants[intConstants[151]] = xorDecode("", "");
    stringConstants[intConstants[152]] = aesDecrypt("", "");
    stringConstants[intConstants[153]] = desDecrypt("", "");
    stringConstants[intConstants[154]] = xorDecode("", "");
    stringConstants[intConstants[155]] = desDecrypt("", "");
    stringConstants[intConstants[156]] = aesDecrypt("", "");
    stringConstants[intConstants[157]] = desDecrypt("", "");
    stringConstants[intConstants[158]] = aesDecrypt("", "");
    stringConstants[intConstants[159]] = desDecrypt("", "");
    stringConstants[intConstants[160]] = xorDecode("", "");
    stringConstants[intConstants[161]] = xorDecode("", "");
    stringConstants[intConstants[162]] = aesDecrypt("", "");
    stringConstants[intConstants[163]] = xorDecode("", "");
    stringConstants[intConstants[164]] = xorDecode("", "");
    stringConstants[intConstants[165]] = aesDecrypt("", "");
    stringConstants[intConstants[166]] = aesDecrypt("", "");
    stringConstants[intConstants[167]] = desDecrypt("", "");
    stringConstants[intConstants[168]] = desDecrypt("", "");
    stringConstants[intConstants[169]] = xorDecode("", "");
    stringConstants[intConstants[170]] = desDecrypt("", "");
    stringConstants[intConstants[171]] = aesDecrypt("", "");
    stringConstants[intConstants[172]] = xorDecode("", "");
    stringConstants[intConstants[173]] = aesDecrypt("", "");
    stringConstants[intConstants[174]] = xorDecode("", "");
    stringConstants[intConstants[175]] = desDecrypt("", "");
    stringConstants[intConstants[176]] = aesDecrypt("", "");
    stringConstants[intConstants[177]] = desDecrypt("", "");
    stringConstants[intConstants[178]] = xorDecode("", "");
    stringConstants[intConstants[179]] = desDecrypt("", "");
    stringConstants[intConstants[180]] = aesDecrypt("", "");
    stringConstants[intConstants[181]] = aesDecrypt("", "");
    stringConstants[intConstants[182]] = aesDecrypt("", "");
    stringConstants[intConstants[183]] = desDecrypt("", "");
    stringConstants[intConstants[184]] = desDecrypt("", "");
    stringConstants[intConstants[185]] = aesDecrypt("", "");
    stringConstants[intConstants[186]] = desDecrypt("", "");
    stringConstants[intConstants[187]] = aesDecrypt("", "");
    stringConstants[intConstants[188]] = aesDecrypt("", "");
    stringConstants[intConstants[189]] = desDecrypt("", "");
    stringConstants[intConstants[190]] = aesDecrypt("", "");
    stringConstants[intConstants[191]] = aesDecrypt("", "");
    stringConstants[intConstants[192]] = aesDecrypt("", "");
    stringConstants[intConstants[193]] = aesDecrypt("", "");
    stringConstants[intConstants[194]] = aesDecrypt("",
            "");
    stringConstants[intConstants[195]] = aesDecrypt("", "");
    stringConstants[intConstants[196]] = desDecrypt("", "");
  }

  /**
   * Builds the 198-entry lookup table. For i from 0 to 8 the value equals i; after that, the
   * values run in an unbroken sequence except at slots 9, 15 and 21, which hold values used as
   * numbers elsewhere.
   */
  private static void initIntConstants() {
    intConstants = new int[198];
    intConstants[0] = 0;
    intConstants[1] = 1;
    intConstants[2] = 2;
    intConstants[3] = 3;
    intConstants[4] = 4;
    intConstants[5] = 5;
    intConstants[6] = 6;
    intConstants[7] = 7;
    intConstants[8] = 8;
    // Because of this slot, the following slot 10 holds 9, not 10. From here on the string index
    // in each slot trails the slot number.
    intConstants[9] = 500;
    intConstants[10] = 9;
    intConstants[11] = 10;
    intConstants[12] = 11;
    intConstants[13] = 12;
    intConstants[14] = 13;
    intConstants[15] = 50000;
    intConstants[16] = 14;
    intConstants[17] = 15;
    intConstants[18] = 16;
    intConstants[19] = 17;
    intConstants[20] = 18;
    intConstants[21] = 100;
    intConstants[22] = 19;
    intConstants[23] = 20;
    intConstants[24] = 21;
    intConstants[25] = 22;
    intConstants[26] = 23;
    intConstants[27] = 24;
    intConstants[28] = 25;
    intConstants[29] = 26;
    intConstants[30] = 27;
    intConstants[31] = 28;
    intConstants[32] = 29;
    intConstants[33] = 30;
    intConstants[34] = 31;
    intConstants[35] = 32;
    intConstants[36] = 33;
    intConstants[37] = 34;
    intConstants[38] = 35;
    intConstants[39] = 36;
    intConstants[40] = 37;
    intConstants[41] = 38;
    intConstants[42] = 39;
    intConstants[43] = 40;
    intConstants[44] = 41;
    intConstants[45] = 42;
    intConstants[46] = 43;
    intConstants[47] = 44;
    intConstants[48] = 45;
    intConstants[49] = 46;
    intConstants[50] = 47;
    intConstants[51] = 48;
    intConstants[52] = 49;
    intConstants[53] = 50;
    intConstants[54] = 51;
    intConstants[55] = 52;
    intConstants[56] = 53;
    intConstants[57] = 54;
    intConstants[58] = 55;
    intConstants[59] = 56;
    intConstants[60] = 57;
    intConstants[61] = 58;
    intConstants[62] = 59;
    intConstants[63] = 60;
    intConstants[64] = 61;
    intConstants[65] = 62;
    intConstants[66] = 63;
    intConstants[67] = 64;
    intConstants[68] = 65;
    intConstants[69] = 66;
    intConstants[70] = 67;
    intConstants[71] = 68;
    intConstants[72] = 69;
    intConstants[73] = 70;
    intConstants[74] = 71;
    intConstants[75] = 72;
    intConstants[76] = 73;
    intConstants[77] = 74;
    intConstants[78] = 75;
    intConstants[79] = 76;
    intConstants[80] = 77;
    intConstants[81] = 78;
    intConstants[82] = 79;
    intConstants[83] = 80;
    intConstants[84] = 81;
    intConstants[85] = 82;
    intConstants[86] = 83;
    intConstants[87] = 84;
    intConstants[88] = 85;
    intConstants[89] = 86;
    intConstants[90] = 87;
    intConstants[91] = 88;
    intConstants[92] = 89;
    intConstants[93] = 90;
    intConstants[94] = 91;
    intConstants[95] = 92;
    intConstants[96] = 93;
    intConstants[97] = 94;
    intConstants[98] = 95;
    intConstants[99] = 96;
    intConstants[100] = 97;
    intConstants[101] = 98;
    intConstants[102] = 99;
    intConstants[103] = 101;
    intConstants[104] = 102;
    intConstants[105] = 103;
    intConstants[106] = 104;
    intConstants[107] = 105;
    intConstants[108] = 106;
    intConstants[109] = 107;
    intConstants[110] = 108;
    intConstants[111] = 109;
    intConstants[112] = 110;
    intConstants[113] = 111;
    intConstants[114] = 112;
    intConstants[115] = 113;
    intConstants[116] = 114;
    intConstants[117] = 115;
    intConstants[118] = 116;
    intConstants[119] = 117;
    intConstants[120] = 118;
    intConstants[121] = 119;
    intConstants[122] = 120;
    intConstants[123] = 121;
    intConstants[124] = 122;
    intConstants[125] = 123;
    intConstants[126] = 124;
    intConstants[127] = 125;
    intConstants[128] = 126;
    intConstants[129] = 127;
    intConstants[130] = 128;
    intConstants[131] = 129;
    intConstants[132] = 130;
    intConstants[133] = 131;
    intConstants[134] = 132;
    intConstants[135] = 133;
    intConstants[136] = 134;
    intConstants[137] = 135;
    intConstants[138] = 136;
    intConstants[139] = 137;
    intConstants[140] = 138;
    intConstants[141] = 139;
    intConstants[142] = 140;
    intConstants[143] = 141;
    intConstants[144] = 142;
    intConstants[145] = 143;
    intConstants[146] = 144;
    intConstants[147] = 145;
    intConstants[148] = 146;
    intConstants[149] = 147;
    intConstants[150] = 148;
    intConstants[151] = 149;
    intConstants[152] = 150;
    intConstants[153] = 151;
    intConstants[154] = 152;
    intConstants[155] = 153;
    intConstants[156] = 154;
    intConstants[157] = 155;
    intConstants[158] = 156;
    intConstants[159] = 157;
    intConstants[160] = 158;
    intConstants[161] = 159;
    intConstants[162] = 160;
    intConstants[163] = 161;
    intConstants[164] = 162;
    intConstants[165] = 163;
    intConstants[166] = 164;
    intConstants[167] = 165;
    intConstants[168] = 166;
    intConstants[169] = 167;
    intConstants[170] = 168;
    intConstants[171] = 169;
    intConstants[172] = 170;
    intConstants[173] = 171;
    intConstants[174] = 172;
    intConstants[175] = 173;
    intConstants[176] = 174;
    intConstants[177] = 175;
    intConstants[178] = 176;
    intConstants[179] = 177;
    intConstants[180] = 178;
    intConstants[181] = 179;
    intConstants[182] = 180;
    intConstants[183] = 181;
    intConstants[184] = 182;
    intConstants[185] = 183;
    intConstants[186] = 184;
    intConstants[187] = 185;
    intConstants[188] = 186;
    intConstants[189] = 187;
    intConstants[190] = 188;
    intConstants[191] = 189;
    intConstants[192] = 190;
    intConstants[193] = 191;
    intConstants[194] = 192;
    intConstants[195] = 193;
    intConstants[196] = 194;
    intConstants[197] = 195;
  }

  /**
   * Null check used on the killer and on the looked-up Material.
   */
  private static boolean isNotNull(Object obj) {
    return obj != null;
  }

  /**
   * True when the per-mob experience value read through getInt is exactly 0.
   */
  private static boolean isZero(int i) {
    return i == 0;
  }

  /**
   * Loop bound test for the drop tables.
   */
  private static boolean isLessThan(int a, int i) {
    return a < i;
  }

  /**
   * Applied to compareDoubles, so a value of 0 or -1 means the roll is at or below the chance.
   */
  private static boolean isNotPositive(int i) {
    return i <= 0;
  }

  /**
   * Compares the lengths of the item list and the chance list.
   */
  private static boolean intsEqual(int a, int i) {
    return a == i;
  }

  // Base64-decodes the input, then XORs it with the repeating key
  private static String xorDecode(String data, String key) {
    // The Base64 bytes are turned into a String first, so the XOR below works on UTF-16 chars and
    // not on raw bytes.
    data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder out = new StringBuilder();
    char[] keyChars = key.toCharArray();
    // Counts chars used so far. The modulo below wraps it over the key. For example, with a
    // three-char key the fifth char uses key char 4 % 3 = 1.
    int keyIndex = intConstants[0];
    for (char current : data.toCharArray()) {
      // The cast back to char keeps each result in one UTF-16 unit, so the output has exactly as
      // many chars as the decoded input.
      out.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
    }
    return String.valueOf(out);
  }

  /**
   * Derives the key from a digest of the key string, then Base64-decodes the data and decrypts it
   * with a single doFinal call. Any failure prints its trace and returns null.
   */
  private static String aesDecrypt(String data, String key) {
    try {
      // Hashing turns a key string of any length into a fixed-size key, so callers never have to
      // size the key themselves.
      SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
              .digest(key.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
      cipher.init(intConstants[2], secretKeySpec);
      // The decrypted bytes are read as UTF-8, so the stored plaintext must have been UTF-8
      // encoded for the text to come out right.
      return new String(cipher.doFinal(Base64.getDecoder().decode(data
              .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      // Returning null means the slot being filled stays null, and the failure only shows up where
      // that slot is later used.
      e.printStackTrace();
      return null;
    }
  }

  private static boolean isNonZero(int i) {
    return i != 0;
  }

  /**
   * Returns -1, 0 or 1. If either argument is NaN, both comparisons are false, so it returns 1.
   */
  private static int compareDoubles(double a, double b) {
    return a < b ? -1 : a == b ? 0 : 1;
  }

  /**
   * Same flow as aesDecrypt, but using DES with a key cut down from a digest of the key string.
   */
  private static String desDecrypt(String data, String key) {
    try {
      MessageDigest digest = MessageDigest.getInstance("");
      // DES takes an 8-byte key, so the digest is truncated to its first intConstants[8], which is
      // 8, bytes.
      SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key
              .getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // Uses decrypt mode, as in aesDecrypt, with the same intConstants[2].
      cipher.init(intConstants[2], secretKeySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(data
              .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only after an exception has been caught and printed, since the success path returns
    // from inside the try block.
    return null;
  }
}
