/*
 * Blocking HTTP POST helpers built on Apache DefaultHttpClient. uploadFile sends one file as a
 * multipart part named "file", and postForm sends URL-encoded fields as UTF-8. Each call creates
 * its own client and sets a 5-second connect timeout and a read timeout of 60 s for uploads or 30
 * s for forms. The response body is decoded as UTF-8 and returned only for status 200, and the
 * client is shut down in finally. Every failure, including non-200 statuses and checked
 * exceptions, reaches the caller unwrapped through sneakyThrow, without a throws clause.
 */
package com.evrenix.evrenix.audio;

import java.io.File;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    public static String uploadFile(String path, File file) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            System.out.println(path + ":" + file.getPath());
            // Parsing into a URL first makes malformed addresses fail before any request is built;
            // toURI can also fail on bad syntax.
            URL url = new URL(path);
            client.getParams().setParameter(
                    org.apache.http.params.CoreConnectionPNames.CONNECTION_TIMEOUT,
                    5000);
            client.getParams().setParameter(
                    org.apache.http.params.CoreConnectionPNames.SO_TIMEOUT,
                    60000);
            HttpPost post = new HttpPost(url.toURI());
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("file", new FileBody(file));
            post.setEntity(entity);
            // Blocks the calling thread until a response arrives or a timeout fires, so Android
            // does not allow this call on the main thread.
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entityRes = response.getEntity();
                String strRes = EntityUtils.toString(entityRes, "UTF-8");
                System.out.println(strRes);
                return strRes;
            }
            // A non-200 response becomes an exception that the catch below rethrows.
            throw new Exception("HTTP请求异常");
        } catch (Exception e) {
            // The throw statement satisfies the compiler. sneakyThrow always throws itself, so its
            // return value is never used.
            throw HttpUtil.<RuntimeException>sneakyThrow(e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    public static String postForm(String path, List<NameValuePair> params) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            System.out.println(path);
            // A null list skips logging and sends the POST with no body.
            if (params != null) {
                for (NameValuePair nameValuePair : params) {
                    System.out.println(nameValuePair.getName() + " = "
                            + nameValuePair.getValue());
                }
            }
            URL url = new URL(path);
            client.getParams().setParameter(
                    org.apache.http.params.CoreConnectionPNames.CONNECTION_TIMEOUT,
                    5000);
            client.getParams().setParameter(org.apache.http.params.CoreConnectionPNames.SO_TIMEOUT,
                    30000);
            HttpPost post = new HttpPost(url.toURI());
            if (params != null) {
                post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            }
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String strRes = EntityUtils.toString(entity, "UTF-8");
                System.out.println(strRes);
                return strRes;
            }
            // Unlike uploadFile, this message includes the status code.
            throw new Exception("HTTP请求异常" + response.getStatusLine().getStatusCode());
        } catch (Exception e) {
            throw HttpUtil.<RuntimeException>sneakyThrow(e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable propagates unchanged.
        throw (T) thrown;
    }
}
