/*
 * Two per-player flags, vanished and spotter, start false; each setter just overwrites one.
 */
package fr.zalvilor.utils;

public class VanishPlayer {

    private boolean vanished;
    private boolean spotter;

    public boolean isVanished(){
        return vanished;
    }

    /**
     * A null argument throws NullPointerException on unboxing.
     */
    public void vanish(Boolean vanished){
        this.vanished = vanished;
    }

    public boolean isSpotter(){
        return spotter;
    }

    public void spotter(boolean spotter){
        this.spotter = spotter;
    }
}
