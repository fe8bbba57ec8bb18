/*
 * Sets LineManager's named lines from a web lines config. initWebLines applies the HttpExecutor
 * cache for ApiWebLinesConf when it has lines, and otherwise the bundled lines.conf asset.
 * fetchWebLines requests the remote JSON, and WebLinesListener applies the response. Each line's
 * rules are split into token pairs that are flattened into one array per line name.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.sysato.kankan.models.api.ApiWebLinesConf;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.LineManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WebLinesConfig {
    private static final String API = "https://config.example/api/configurations/web_lines_conf.json";

    public static void fetchWebLines() {
        // The result arrives later through WebLinesListener, not here.
        HttpExecutor.execute(HttpRequest.get(API).setSupportHttps(true), ApiWebLinesConf.class, new WebLinesListener());
    }

    public static void initWebLines(Context context) {
        ApiWebLinesConf conf = getCachedWebLines();
        if (conf == null) {
            conf = loadAssetWebLines(context);
        }
        applyWebLines(conf);
    }

    /**
     * A null config or null lines array leaves LineManager unchanged.
     */
    static void applyWebLines(ApiWebLinesConf conf) {
        if (conf != null && conf.lines != null) {
            int size = conf.lines.length;
            String[] lineNames = new String[size];
            // lines runs parallel to lineNames; parseLines gives null for a line with no usable
            // rule.
            String[][] lines = new String[size][];
            for (int i=0; i<size; i++) {
                final ApiWebLinesConf.WebLine webLine = conf.lines[i];
                lineNames[i] = webLine.lineName;
                lines[i] = parseLines(webLine.rules);
            }
            LineManager.setLines(lineNames, lines);
        }
    }

    private static String[] parseLines(String[] lineArray) {
        String[] result = null;
        if (lineArray != null && lineArray.length > 0) {
            ArrayList<String> lines = new ArrayList<String>();
            for (String line : lineArray) {
                // Each rule is split on single spaces and only the first two tokens are kept. For
                // example, "a b c" adds a then b, and a rule with a single token is dropped.
                final String[] da = line.split(" ");
                if (da.length >= 2) {
                    lines.add(da[0]);
                    lines.add(da[1]);
                }
            }

            if (!lines.isEmpty()) {
                result = new String[lines.size()];
                lines.toArray(result);
            }
        }
        return result;
    }

    private static ApiWebLinesConf getCachedWebLines() {
        ApiWebLinesConf conf = (ApiWebLinesConf) HttpExecutor.getCache(ApiWebLinesConf.class);
        // A cached config without lines counts as absent, so initWebLines falls back to the asset.
        if (conf != null && conf.lines != null) {
            return conf;
        } else {
            return null;
        }
    }

    private static ApiWebLinesConf loadAssetWebLines(Context context) {
        try {
            InputStream is = context.getAssets().open("lines.conf");
            final byte[] buffer = new byte[8192];
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int n;
            // Reads until the end of the stream; a read that returns 0 bytes just loops again.
            while (true) {
                n = is.read(buffer);
                if (n > 0) {
                    bos.write(buffer, 0, n);
                }
                if (n == -1) {
                    break;
                }
            }
            // Decodes with the platform default charset and parses with fastjson; any failure
            // returns null, which applyWebLines ignores.
            ApiWebLinesConf conf = JSON.parseObject(bos.toString(), ApiWebLinesConf.class);
            bos.close();
            is.close();
            return conf;
        } catch (IOException e) {
            // ignore
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
