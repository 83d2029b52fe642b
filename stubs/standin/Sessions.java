/*
 * Stand-in server state shared by its areas: the sessions that a channel's login issues. The
 * integration server's login step accepts a channel uid and token only when that channel issued
 * the token to that uid.
 */
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Sessions {
    /** token -> uid */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private Sessions() {
    }

    /** A new session token for the uid. */
    public static String issue(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, uid);
        return token;
    }

    public static boolean isValid(String uid, String token) {
        return token != null && uid != null && uid.equals(TOKENS.get(token));
    }

    static void reset() {
        TOKENS.clear();
    }
}
