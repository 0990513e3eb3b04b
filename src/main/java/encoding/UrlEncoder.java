package encoding;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import params.NameValuePair;

/**
 * Form encoding: name=value pairs joined with '&', each part URL-encoded in the charset (UTF-8 when
 * the charset is null); a null value gives just the name.
 */
public final class UrlEncoder {

    public static String format(List<? extends NameValuePair> parameters, String charset) throws UnsupportedEncodingException {
        // A charset name Java does not know throws UnsupportedEncodingException.
        String encoding = charset != null ? charset : "UTF-8";
        StringBuilder result = new StringBuilder();
        for (NameValuePair parameter : parameters) {
            // The separator goes before every pair but the first, so an empty list gives "". For
            // example, a=1 and b with a null value give "a=1&b". Spaces are encoded as '+'.
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(URLEncoder.encode(parameter.getName(), encoding));
            // An empty value still writes "name=". Only null omits the '='.
            if (parameter.getValue() != null) {
                result.append('=').append(URLEncoder.encode(parameter.getValue(), encoding));
            }
        }
        return result.toString();
    }
}
