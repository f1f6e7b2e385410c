// Stand-in server: uploaded attachments (photos of leave, field clock-ins, entry information) and
// the addresses they are shown from.
package standin;

import com.alibaba.fastjson.JSONObject;

public class Attachments {

    /** Uploaded files are served back from here: /files/<attachId>. */
    static final String FOLDER = "/files/";

    static void register(final StandInServer server) {
        // The app sends only the multipart file, no session.
        server.open("/hr/api/v3.0/basic/uploadAttachment.action", new StandInServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (req.files.isEmpty()) {
                    return StandInServer.fail("400", "请选择文件");
                }
                String id = "A" + (server.state().files.size() + 1);
                server.state().files.put(id, req.files.get(0));
                JSONObject data = new JSONObject();
                data.put("attachId", id);
                data.put("url", url(server, id));
                JSONObject reply = StandInServer.ok("上传成功");
                reply.put("data", data);
                return reply;
            }
        });
        server.open(FOLDER, new StandInServer.Handler() {
            @Override
            public Object handle(Req req) {
                Req.FilePart file = server.state().files.get(req.path.substring(FOLDER.length()));
                return file == null ? StandInServer.fail("404", "文件不存在") : file.bytes;
            }
        });
    }

    /** The address an uploaded file is shown from. */
    public static String url(StandInServer server, String attachId) {
        return "http://127.0.0.1:" + server.port() + FOLDER + attachId;
    }
}
