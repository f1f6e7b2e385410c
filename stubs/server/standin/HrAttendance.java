// Stand-in server: endpoints of one service area (see StandInServer.start).
package standin;

public class HrAttendance {

    static void register(StandInServer server) {
    }
}
