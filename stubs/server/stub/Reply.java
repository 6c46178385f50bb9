// Part of the backend stand-in (see StubServer): a reply with its HTTP status.
package stub;

public class Reply {
    final int status;
    final Object body;
    byte[] bytes;
    String contentType = "application/json; charset=utf-8";

    public Reply(int status, Object body) {
        this.status = status;
        this.body = body;
    }

    public static Reply bytes(String contentType, byte[] data) {
        Reply r = new Reply(200, null);
        r.bytes = data;
        r.contentType = contentType;
        return r;
    }
}
