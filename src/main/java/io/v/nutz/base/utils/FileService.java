/*
 * IoC bean that copies an uploaded temp file into a folder under the configured upload.path.
 */
package io.v.nutz.base.utils;

import java.io.File;
import java.io.IOException;

import org.nutz.ioc.loader.annotation.Inject;
import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.lang.Files;
import org.nutz.mvc.upload.TempFile;

@IocBean
public class FileService {

    @Inject("java:$conf.get('upload.path')")
    private String uploadPath;

    /**
     * 保存上传文件到 上传目录 + path + id + "/" + 文件名
     */
    public File upload(TempFile file, String id, String path) throws IOException {
        // Parts are joined by plain concatenation: uploadPath "/data/", path "img/" and id "7"
        // give /data/img/7/name, so separators must come with the arguments.
        File dest = Files.createFileIfNoExists(new File(uploadPath + path + id, file.getSubmittedFileName()));
        Files.copy(file.getFile(), dest);
        return dest;
    }
}
