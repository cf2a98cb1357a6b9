/*
 * Resolves the sprite and texture names a level uses from a world id and an emulated flag, all in
 * the constructor, and then serves them through plain getters. Names common to every world are set
 * first. Each world's branch then fills its own tiles, backgrounds and decorations and may replace
 * the common enemy, laser or cannon. The flag swaps the ship and flame, and only in world1 the
 * tile set and port. An id other than world1 to world4 leaves every branch-only field null.
 */
package lu.solbetix.core;

import lu.solbetix.items.ItemStore;

public class WorldSprites {
    /**
     * These are sprite names and prefixes handed to callers; any that a world's branch never
     * assigns stay null.
     */
    private String terrainBackground, ship, flame, enemy, cannon, bullet, lazer, lazerCannon, puddle, squirt;
    private String back0, back1, back2, zoneLanded, zoneUnlanded, basicBack, clouds, splash;
    private String grass0, grass1, port, portInactive, water;
    private String jelly, jellyFlipped, trap, fence;
    private String decoration1, decoration2, decoration3, controlUp, controlDown;
    private String terrainDecor1, terrainDecor2, terrainDecor3;
    /**
     * Terrain tile names are keyed by the four-character pattern used in the asset names; only the
     * 0010 pattern has three variants, a, b and c.
     */
    private String tile0000, tile1000, tile0100, tile0010a, tile0010b, tile0010c, tile1010, tile0110, tile0001, tile1001, tile0101, tile1110, tile1100, tile1101, tile0011, tile0111, tile1011, tile1111;
    /**
     * getShipName reads this again on every call.
     */
    private boolean emulated;

    public WorldSprites(String worldId, boolean emulated) {
        this.emulated = emulated;
        // This is a default set before the world branches. Every world branch reassigns it, so
        // only an unknown id keeps this value.
        terrainBackground = "terrainbck-world1.png";    //background image for the terrain tiles


        // The emulated flag picks the ship and flame for every world, unlike the tiles, which it
        // changes only in world1.
        if (emulated) {
            ship = "shipemu0";
            flame = "flameemu";
        } else {
            // The paint job id from ItemStore serves as the ship sprite name.
            ship = ItemStore.getPaintjobId();
            flame = "flame";
        }


        // These common names apply to any world id, including unknown ones; world3 and world4
        // replace some of them below.
        enemy = "ufo";                 //Enemy in the current world
        cannon = "cannon";
        bullet = "bullet";
        lazer = "bluelazer";
        lazerCannon = "lazercannon";
        puddle = "puddle";
        squirt = "squirt";
        portInactive = "world1portInactive";
        controlUp = "control-up";
        controlDown = "control-down";

        // The four world checks are separate ifs rather than else-if, but the ids are distinct, so
        // at most one runs. A null worldId throws here.
        if (worldId.equals("world1")) {
            grass0 = "grass0";
            grass1 = "grass1";
            splash = "splashworld1";
            port = "world1port";
            back0 = "world1back0";          //background image 0
            back1 = "world1back1";          //background image 1
            back2 = "world1back2";          //background image 2
            zoneLanded = "zoneworld1landed";
            zoneUnlanded = "zoneworld1unlanded";
            basicBack = "world1basicback";
            clouds = "world1clouds0";               //clouds sprite
            water = "water";
            jelly = "jelly";
            jellyFlipped = "jelly_flipped";
            trap = "trap";
            fence = "fence";
            // This reassigns the same value set at the top of the constructor.
            terrainBackground = "terrainbck-world1.png";
            decoration1 = "w1decoration1";
            decoration2 = "w1decoration2";
            decoration3 = "w1decoration3";
            terrainDecor1 = "w1terraindecor1";
            terrainDecor2 = "w1terraindecor2";
            terrainDecor3 = "w1terraindecor3";

            // Only world1 reacts to emulated for tiles. Its three 0010 slots then share one
            // sprite, and the port name set above is replaced.
            if (emulated) {
                tile0000 = "emut0000";
                tile1000 = "emut1000";
                tile0100 = "emut0100";
                tile0010a = "emut0010";
                tile0010b = "emut0010";
                tile0010c = "emut0010";
                tile1010 = "emut1010";
                tile0110 = "emut0110";
                tile0001 = "emut0001";
                tile1001 = "emut1001";
                tile0101 = "emut0101";
                tile1110 = "emut1110";
                tile1100 = "emut1100";
                tile1101 = "emut1101";
                tile0011 = "emut0011";
                tile0111 = "emut0111";
                tile1011 = "emut1011";
                tile1111 = "emut1111";
                port = "emuport";
            } else {
                tile0000 = "tileworld1t0000";
                tile1000 = "tileworld1t1000";
                tile0100 = "tileworld1t0100";
                tile0010a = "tileworld1t0010a";
                tile0010b = "tileworld1t0010b";
                tile0010c = "tileworld1t0010c";
                tile1010 = "tileworld1t1010";
                tile0110 = "tileworld1t0110";
                tile0001 = "tileworld1t0001";
                tile1001 = "tileworld1t1001";
                tile0101 = "tileworld1t0101";
                tile1110 = "tileworld1t1110";
                tile1100 = "tileworld1t1100";
                tile1101 = "tileworld1t1101";
                tile0011 = "tileworld1t0011";
                tile0111 = "tileworld1t0111";
                tile1011 = "tileworld1t1011";
                tile1111 = "tileworld1t1111";
            }

        }
        // world2 swaps grass for sand sprites but keeps the world1 port name, as worlds 3 and 4
        // also do.
        if (worldId.equals("world2")) {
            grass0 = "sand0";
            grass1 = "sand1";
            tile0000 = "tileworld2t0000";
            tile1000 = "tileworld2t1000";
            tile0100 = "tileworld2t0100";
            tile0010a = "tileworld2t0010a";
            tile0010b = "tileworld2t0010b";
            tile0010c = "tileworld2t0010c";
            tile1010 = "tileworld2t1010";
            tile0110 = "tileworld2t0110";
            tile0001 = "tileworld2t0001";
            tile1001 = "tileworld2t1001";
            tile0101 = "tileworld2t0101";
            tile1110 = "tileworld2t1110";
            tile1100 = "tileworld2t1100";
            tile1101 = "tileworld2t1101";
            tile0011 = "tileworld2t0011";
            tile0111 = "tileworld2t0111";
            tile1011 = "tileworld2t1011";
            tile1111 = "tileworld2t1111";
            splash = "splashworld2";
            port = "world1port";
            back0 = "world2back0";
            back1 = "world2back1";
            back2 = "world2back2";
            zoneLanded = "zoneworld2landed";
            zoneUnlanded = "zoneworld2unlanded";
            basicBack = "world2basicback";
            clouds = "world2clouds0";
            water = "water";
            jelly = "jelly";
            jellyFlipped = "jelly_flipped";
            trap = "trap";
            fence = "fence";
            terrainBackground = "terrainbck-world2.png";
            decoration1 = "w2decoration1";
            decoration2 = "w2decoration2";
            decoration3 = "w2decoration3";
            terrainDecor1 = "w2terraindecor1";
            terrainDecor2 = "w2terraindecor2";
            terrainDecor3 = "w2terraindecor3";
        }
        // World3 sets no back2 or clouds, so getBackgroundLayerC and getCloudsName return null here; grass0 and
        // grass1 share one sprite.
        if (worldId.equals("world3")) {
            grass0 = "grass2";
            grass1 = "grass2";
            tile0000 = "tileworld3t0000";
            tile1000 = "tileworld3t1000";
            tile0100 = "tileworld3t0100";
            tile0010a = "tileworld3t0010a";
            tile0010b = "tileworld3t0010b";
            tile0010c = "tileworld3t0010c";
            tile1010 = "tileworld3t1010";
            tile0110 = "tileworld3t0110";
            tile0001 = "tileworld3t0001";
            tile1001 = "tileworld3t1001";
            tile0101 = "tileworld3t0101";
            tile1110 = "tileworld3t1110";
            tile1100 = "tileworld3t1100";
            tile1101 = "tileworld3t1101";
            tile0011 = "tileworld3t0011";
            tile0111 = "tileworld3t0111";
            tile1011 = "tileworld3t1011";
            tile1111 = "tileworld3t1111";
            splash = "splashworld3";
            port = "world1port";
            basicBack = "world3basicback";
            back0 = "world3back0";
            back1 = "world3back1";
            zoneLanded = "zoneworld3landed";
            zoneUnlanded = "zoneworld3unlanded";
            water = "water";
            jelly = "jelly";
            jellyFlipped = "jelly_flipped";
            trap = "trap";
            fence = "fence";
            // This is the only world that replaces the default enemy and laser.
            enemy = "dino";
            lazer = "redlazer";
            terrainBackground = "terrainbck-world3.png";
            decoration1 = "w3decoration1";
            decoration2 = "w3decoration2";
            decoration3 = "w3decoration3";
            terrainDecor1 = "w3terraindecor1";
            terrainDecor2 = "w3terraindecor2";
            terrainDecor3 = "w3terraindecor3";
        }

        // World4 sets no clouds, so getCloudsName returns null; cannon and trap use their own
        // variants.
        if (worldId.equals("world4")) {
            grass0 = "grass0";
            grass1 = "grass1";
            tile0000 = "tileworld4t0000";
            tile1000 = "tileworld4t1000";
            tile0100 = "tileworld4t0100";
            tile0010a = "tileworld4t0010a";
            tile0010b = "tileworld4t0010b";
            tile0010c = "tileworld4t0010c";
            tile1010 = "tileworld4t1010";
            tile0110 = "tileworld4t0110";
            tile0001 = "tileworld4t0001";
            tile1001 = "tileworld4t1001";
            tile0101 = "tileworld4t0101";
            tile1110 = "tileworld4t1110";
            tile1100 = "tileworld4t1100";
            tile1101 = "tileworld4t1101";
            tile0011 = "tileworld4t0011";
            tile0111 = "tileworld4t0111";
            tile1011 = "tileworld4t1011";
            tile1111 = "tileworld4t1111";
            splash = "splashworld4";
            port = "world1port";
            cannon = "cannonmodern";
            back0 = "world4back0";
            back1 = "world4back1";
            back2 = "world4back2";
            zoneLanded = "zoneworld4landed";
            zoneUnlanded = "zoneworld4unlanded";
            basicBack = "world4basicback";
            water = "water";
            jelly = "jelly";
            jellyFlipped = "jelly_flipped";
            trap = "trapgrey";
            fence = "fence";
            terrainBackground = "terrainbck-world4.png";
            decoration1 = "w4decoration1";
            decoration2 = "w4decoration2";
            decoration3 = "w4decoration3";
            terrainDecor1 = "w4terraindecor1";
            terrainDecor2 = "w4terraindecor2";
            terrainDecor3 = "w4terraindecor3";
        }

    }

    /**
     * The fence is the same in all four worlds but set only inside the world branches, so it is
     * null for any other id. The same holds for the trap, water and jelly getters below.
     */
    public String getFencePrefix() {
        return fence;
    }

    /**
     * Returns trapgrey in world4, trap in the other three worlds, and null otherwise.
     */
    public String getTrapPrefix() {
        return trap;
    }

    public String getJellyFlippedPrefix() {
        return jellyFlipped;
    }

    public String getJellyPrefix() {
        return jelly;
    }

    public String getWaterPrefix() {
        return water;
    }

    /**
     * Set before the world branches, so it is non-null for any world id.
     */
    public String getSquirtPrefix() {
        return squirt;
    }

    public String getLazerCannonPrefix() {
        return lazerCannon;
    }

    /**
     * Returns redlazer in world3 and bluelazer everywhere else, including unknown ids.
     */
    public String getLazerPrefix() {
        return lazer;
    }

    /**
     * Unless emulated, this asks ItemStore on each call rather than returning the name the
     * constructor stored.
     */
    public String getShipName() {
        return emulated ? "shipemu0" : ItemStore.getPaintjobId();
    }

    /**
     * Returns dino in world3 and ufo for every other id.
     */
    public String getEnemyPrefix() {
        return enemy;
    }

    /**
     * Returns cannonmodern in world4 and cannon otherwise.
     */
    public String getCannonPrefix() {
        return cannon;
    }

    public String getBulletPrefix() {
        return bullet;
    }

    /**
     * Returns world1port in all four worlds except emulated world1, which gives emuport; it is
     * null for unknown ids.
     */
    public String getLandingPrefix() {
        return port;
    }

    /**
     * Unaffected by world or emulation, this always returns world1portInactive.
     */
    public String getInactivePortName() {
        return portInactive;
    }

    /**
     * Every known world sets layer B, unlike layer C.
     */
    public String getBackgroundLayerB() {
        return back1;
    }

    public String getBackgroundLayerC() {
        return back2;
    }

    /**
     * Depends only on the emulated flag, returning flameemu or flame.
     */
    public String getFlamePrefix() {
        return flame;
    }

    public String getLandedZonePrefix() {
        return zoneLanded;
    }

    public String getUnlandedZonePrefix() {
        return zoneUnlanded;
    }

    /**
     * Non-null only for world1 and world2.
     */
    public String getCloudsName() {
        return clouds;
    }

    public String getBackgroundLayerA() {
        return back0;
    }

    /**
     * Every tile getter returns the emut variant in emulated world1 and the tileworldN variant
     * otherwise; the emulated flag has no effect on tiles in worlds 2 to 4.
     */
    public String getGroundTile() {
        return tile0000;
    }

    public String getDamagedTile() {
        return tile1000;
    }

    public String getRoadTile() {
        return tile0100;
    }

    public String getBlockTile() {
        return tile1010;
    }

    public String getCornerTile() {
        return tile0110;
    }

    public String getEdgeTile() {
        return tile0001;
    }

    public String getSpikeTile() {
        return tile1001;
    }

    public String getStripTile() {
        return tile0101;
    }

    public String getNoseTile() {
        return tile1110;
    }

    public String getCrateTile() {
        return tile1100;
    }

    public String getDomeTile() {
        return tile1101;
    }

    public String getRampTile() {
        return tile0011;
    }

    public String getHatchTile() {
        return tile0111;
    }

    public String getGirderTile() {
        return tile1011;
    }

    public String getVentTile() {
        return tile1111;
    }

    /**
     * Each of world1 to world4 sets its own basic back; it is null for unknown ids.
     */
    public String getBackgroundFill() {
        return basicBack;
    }

    /**
     * Decoration and terrain-decor names carry the world number as a w1 to w4 prefix.
     */
    public String getDecorationPrefix1() {
        return decoration1;
    }

    public String getDecorationPrefix2() {
        return decoration2;
    }

    public String getDecorationPrefix3() {
        return decoration3;
    }

    public String getTerrainDecorPrefix1() {
        return terrainDecor1;
    }

    public String getTerrainDecorPrefix2() {
        return terrainDecor2;
    }

    public String getTerrainDecorPrefix3() {
        return terrainDecor3;
    }

    /**
     * In emulated world1, all three slot getters return the same emut0010 name; otherwise each
     * returns its own a, b or c variant.
     */
    public String getSlotTileA() {
        return tile0010a;
    }

    public String getSlotTileB() {
        return tile0010b;
    }

    public String getSlotTileC() {
        return tile0010c;
    }

    /**
     * Both control sprite names are set before the branches and are the same for every world and
     * mode.
     */
    public String getControlUpName() {
        return controlUp;
    }

    public String getControlDownName() {
        return controlDown;
    }
}
