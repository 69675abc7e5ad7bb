/*
 * Prepares a servlet response for an .xlsx download.
 */
package io.v.nutz.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

public class ViTool {

    /**
     * 设置 Excel 文件下载的响应头
     */
    public static void excelResponse(HttpServletResponse response, String fileName) throws UnsupportedEncodingException {
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // The filename* form carries the UTF-8, percent-encoded name, so non-ASCII names survive.
        response.setHeader("Content-Disposition", "attachment;filename*=UTF-8''" + URLEncoder.encode(fileName, "UTF-8"));
    }
}
