/*
 * Stand-in for the integration server (integrate.gamesdk.example): the server login step, order
 * creation and the package check before pay.
 */
package standin;

public final class IntegrateApi {

    private IntegrateApi() {
    }

    static void register() {
    }

    static void reset() {
    }
}
