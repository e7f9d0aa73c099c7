/*
 * Fixed chat texts for players, one per constant, returned unchanged by getMessage; §l and §4 are
 * Minecraft formatting codes for bold and dark red.
 */
package fr.zalvilor.utils;

public enum Message {

    VANISH("You are now §linvisible"),
    SPOTTER("Now you can't collect items"),
    UNSPOTTER("Now you can collect items"),
    UNVANISH("You are now §lvisible"),
    PERM("You are not permitted to do that !"),
    ERROR("§4An error occured please disconnect and reconnect"),
    OPL("Only a player can perform this command !");

    private String message;

    Message(String msg){
        this.message = msg;
    }

    public String getMessage(){
        return message;
    }
}
