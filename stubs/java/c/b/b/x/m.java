// Stand-in for the HTTP request library's string request (shrunk name c.b.b.x.m).
package c.b.b.x;

import java.io.UnsupportedEncodingException;

import c.b.b.o;
import c.b.b.q;
import c.b.b.u;

public class m extends o {
    private final q.b listener;

    public m(int method, String url, q.b listener, q.a errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Object parse(byte[] body, String charset) throws u {
        try {
            return new String(body, charset);
        } catch (UnsupportedEncodingException e) {
            throw new u(e);
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        if (listener != null) {
            listener.a(response);
        }
    }
}
