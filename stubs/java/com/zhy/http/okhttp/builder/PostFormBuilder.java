// Working replacement written for this project: the part of the OkHttpUtils 2.6 API its callers use, on okhttp3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request. With no file the params go as a URL-encoded form body; with files, as a
 * multipart form holding the params and then the files. A null value is sent as empty.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<FilePart> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FilePart(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), valueOf(param.getValue()));
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), valueOf(param.getValue()));
            }
            for (FilePart part : files) {
                String filename = part.filename != null ? part.filename : part.file.getName();
                multipart.addFormDataPart(part.name, filename,
                        RequestBody.create(MediaType.parse(contentTypeOf(filename)), part.file));
            }
            body = multipart.build();
        }
        Request request = new Request.Builder().url(url).tag(tag).post(body).build();
        return new RequestCall(request);
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    private static String contentTypeOf(String filename) {
        String type = URLConnection.guessContentTypeFromName(filename);
        return type != null ? type : "application/octet-stream";
    }

    private static final class FilePart {
        final String name;
        final String filename;
        final File file;

        FilePart(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
