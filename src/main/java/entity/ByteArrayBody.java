package entity;

import java.io.UnsupportedEncodingException;

/**
 * A request body made of a string's bytes in the given charset (ISO-8859-1 when null), with its
 * content type.
 */
public class ByteArrayBody {

    protected final byte[] content;
    private String contentType = "text/plain";

    public ByteArrayBody(String text, String charset) throws UnsupportedEncodingException {
        // A null charset falls back to ISO-8859-1; an unknown charset name throws
        // UnsupportedEncodingException.
        this.content = text.getBytes(charset != null ? charset : "ISO-8859-1");
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
