/*
 * URL-encodes the form parameters in the given charset with UrlEncoder.format, passes the result
 * to ByteArrayBody, then sets the form content type.
 */
package net.galvotec;

import params.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.List;

import encoding.UrlEncoder;

import entity.ByteArrayBody;

public class FormRequest extends ByteArrayBody {
    public FormRequest(List<? extends NameValuePair> formParams, String charset) throws UnsupportedEncodingException {
        super(UrlEncoder.format(formParams, charset), charset);
        setContentType("application/x-www-form-urlencoded");
    }
}
