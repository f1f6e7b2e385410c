// Stand-in server: endpoints of one service area (see StandInServer.start).
package standin;

public class HrVacation {

    static void register(StandInServer server) {
    }
}
