/*
 * Signs outgoing requests. For GET it collects the query parameters, and for form-encoded POST the
 * form fields, into a key-sorted map. SignUtils.key_sort turns that map into a string,
 * Codec.MD5.md5Decode32 is applied to it, and the result is added as an extra "sign" parameter
 * before the request proceeds. POSTs to a URL containing "/app/user/login", POSTs with non-form
 * bodies and all other methods go out unsigned.
 */
package com.kz.base.net;

import com.kz.base.kit.Codec;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AddCommonParameterInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        TreeMap<String,String> data= new TreeMap<String, String>();
        Request request = chain.request();
        if ("GET".equals(request.method())){
            HttpUrl url=request.url();
            int querySize = url.querySize();
            for (int i=0;i<querySize;i++){
                // queryParameterValue yields decoded text, so GET signs decoded values just as the
                // POST branch does with URLDecoder. A repeated parameter name keeps only its last
                // value in the map.
                data.put(url.queryParameterName(i),url.queryParameterValue(i));
            }
            String sign= Codec.MD5.md5Decode32(SignUtils.key_sort(data));
            // The sign is computed before it is added, so it never covers itself.
            url = request.url()
                    .newBuilder()
                    .addQueryParameter("sign", sign)
                    .build();
            request=request.newBuilder().url(url).build();

        }else if ("POST".equals(request.method())) {
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                HttpUrl url = request.url();
                if (url.toString().contains("/app/user/login")){
                    return chain.proceed(request);
                }
                //这个key之前是编码过的
                FormBody.Builder builder = new FormBody.Builder();
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    String encodedKey=formBody.encodedName(i);
                    String encodedValue=formBody.encodedValue(i);
                    // Fields are copied still encoded so the rebuilt body keeps the exact bytes.
                    // Only the signing map gets decoded values, falling back to the encoded text
                    // if decoding throws.
                    builder.addEncoded(encodedKey,encodedValue);
                    try {
                        data.put(encodedKey,URLDecoder.decode(encodedValue, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        data.put(encodedKey,encodedValue);
                    }
                }
                String sign= Codec.MD5.md5Decode32(SignUtils.key_sort(data));
                formBody = builder.addEncoded("sign",sign).build();
                request = request.newBuilder().post(formBody).build();
            }
        }
        return chain.proceed(request);
    }



}
