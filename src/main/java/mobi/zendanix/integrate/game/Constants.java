/*
 * Values shared by the games and the integration layer: the role report types, the text a
 * confirmed exit carries, and the game and package ids that applicationInit reads from the
 * manifest meta-data of the same names.
 */
package mobi.zendanix.integrate.game;

public class Constants {
    public static final String ROLE_TYPE_CREATE_ROLE = "createRole";
    public static final String ROLE_TYPE_ENTER_SERVER = "enterServer";
    public static final String ROLE_TYPE_LEVEL_UP = "levelUp";

    public static final String STRING_EXIT_CONFIRM = "exit";

    public static int ZENDANIX_GAME_ID;
    public static int ZENDANIX_PACKET_ID;

    /** The subject of the last package check, sent with later requests as subject_id. */
    public static String SUBJECT_ID = "";
}
